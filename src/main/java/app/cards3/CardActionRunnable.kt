/*
 * Runs one of four unrelated actions chosen by mode, with first and second cast to the types that
 * mode expects. Mode 0 finishes a card image export by offering a PNG share sheet, mode 1 hands a
 * splash screen to its exit listener, mode 2 fades a label out, and any other mode rebuilds the
 * cached sky palette from today's prayer times. Each branch casts its arguments before doing
 * anything else, so a mismatched pair throws ClassCastException at once.
 */
package app.cards3

import android.content.ClipData
import android.content.Intent
import android.widget.Toast
import java.io.File

class CardActionRunnable(
  @JvmField val mode: Int,
  @JvmField val first: Any?,
  @JvmField val second: Any?
) : Runnable {

  override fun run() {
    when (mode) {
      0 -> {
        // The card studio, or CardEditActivity, which shares its card the same way.
        val activity = first as android.app.Activity
        val exportedFile = second as File?
        (activity as? com.Solnodex.v2.CardStudioActivity)?.saveInProgress = false
        if (activity.isFinishing || activity.isDestroyed) {
          return
        }
        // A null file means the export failed: the user gets a short toast and no share is
        // attempted.
        if (exportedFile == null) {
          Toast.makeText(
            activity,
            activity.getString(com.SydaTro.IslamicCalFree.R.string.quran_share_save_failed),
            Toast.LENGTH_SHORT
          ).show()
          return
        }
        try {
          // The authority must match a FileProvider declared as the package name plus ".provider".
          // A file outside its configured paths makes getUriForFile throw, and the catch below
          // logs it.
          val exportedUri = androidx.core.content.FileProvider.getUriForFile(activity, "${activity.packageName}.provider", exportedFile)
          val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, exportedUri)
            // Setting clipData alongside EXTRA_STREAM lets the read-permission flag reach the app
            // picked in the chooser.
            clipData = ClipData.newRawUri("", exportedUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          }
          activity.startActivity(Intent.createChooser(shareIntent, activity.getString(com.SydaTro.IslamicCalFree.R.string.cards_share_title)))
          (activity as? com.Solnodex.v2.CardStudioActivity)?.wasShared = true
          return
        } catch (e: Throwable) {
          android.util.Log.e("CardStudio", "share", e)
        }
        return
      }
      1 -> {
        val provider = first as androidx.core.splashscreen.SplashScreenViewProvider
        val callback = second as androidx.core.splashscreen.SplashScreen.OnExitAnimationListener
        // Raised above the content so the splash view stays visible while the listener runs its
        // exit animation.
        provider.view.bringToFront()
        callback.onSplashScreenExit(provider)
        return
      }
      2 -> {
        val label = first as android.widget.TextView
        val container = second as android.widget.FrameLayout
        // The end action gets container and label and runs only when the 400 ms fade ends.
        label.animate()
          .alpha(0f)
          .setDuration(400)
          .withEndAction(nj.AnimationEndAction(3, container, label))
          .start()
        return
      }
      else -> {
        val context = first as android.content.Context
        val cacheKey = second as String
        try {
          val adjustedCalendar = app.settings3.PrayerTimeUtils.calendarAt(context, common.GiftManager.currentTimeMillis(context))
          val settings = app.settings3.PrayerSettings.getInstance(context)
          val prayerTimes = com.utils.widgets.PrayerWidgetUtils.getPrayerTimes(context, settings, adjustedCalendar).timeSlots
          val builtPalette = com.utils.living.SkyUtils.buildPalette(prayerTimes)
          // A changed palette replaces the cache and posts a refresh to the main handler. An
          // identical one is still stored with the new key but posts nothing.
          if (builtPalette != null) {
            val changed = !builtPalette.sameAs(com.utils.living.SkyUtils.cachedPalette)
            com.utils.living.SkyUtils.cachedPalette = builtPalette
            com.utils.living.SkyUtils.cachedKey = cacheKey
            if (changed) {
              com.utils.living.SkyUtils.mainHandler.post(sky.CacheRefreshTask())
            }
          } else if (com.utils.living.SkyUtils.cachedPalette == null) {
            com.utils.living.SkyUtils.cachedPalette = com.utils.living.SkyUtils.defaultPalette
            com.utils.living.SkyUtils.cachedKey = cacheKey
          }
        } catch (ignored: Throwable) {
        }
        // Placed after the try so the flag is cleared whether the rebuild succeeded or threw.
        com.utils.living.SkyUtils.fetchStarted = false
        return
      }
    }
  }
}
