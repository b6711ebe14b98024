/*
 * Runs one of six actions picked by mode, with first and second cast to what each mode expects.
 * Mode 0 extends a reward unlock and applies a card design. Mode 1 shares a month PDF. Mode 2
 * sends a hashed event payload unless it matches the last digest. Mode 3 notifies registry
 * listeners, mode 4 runs a task and reports its outcome, and any other mode forwards a result to a
 * presenter. The secondary constructor builds mode 2.
 */
package app.cards3

import android.content.ClipData
import android.content.Intent
import java.io.File

class RewardActionRunnable(
  @JvmField val mode: Int,
  @JvmField val first: Any?,
  @JvmField val second: Any?
) : Runnable {
  /**
   * The argument order is swapped: the tracker becomes first and the JSON second, matching the
   * casts in mode 2.
   */
  constructor(eventJson: String, tracker: indexing.ViewTreeIndexer) : this(2, tracker, eventJson)

  override fun run() {
    when (mode) {
      0 -> {
        val activity = first as com.Solnodex.v2.CardStudioActivity
        val design = second as String
        // A failing config read and any non-positive value both fall back to 60 minutes. For
        // example, a configured 0 unlocks for 60.
        val durationMinutes = try {
          app.config.RemoteConfig.getInt(60, "reward_cards_bg_minutes")
        } catch (ignored: Throwable) {
          60
        }
        // The unlock and the toast come before the finishing check, so the reward is granted even
        // when the screen is closing.
        app.settings3.RewardUnlocks.extendUnlock(
          if (durationMinutes > 0) durationMinutes else 60,
          activity,
          "cards_bg"
        )
        app.settings3.RewardedAdHelper.showToastAfterAd(
          activity,
          activity.getString(
            com.SydaTro.IslamicCalFree.R.string.cards_unlocked,
            activity.rewardDurationText()
          )
        )
        if (activity.isFinishing || activity.isDestroyed) {
          return
        }
        activity.design = design
        // The override is cleared so it does not stay set next to the new design. The panel is
        // rebuilt only after refresh.
        activity.designOverride = null
        activity.refresh()
        activity.buildPanel()
        return
      }
      1 -> {
        val activity = first as android.app.Activity
        val pdfFile = second as File?
        if (activity.isFinishing || pdfFile == null) {
          return
        }
        try {
          val pdfUri = androidx.core.content.FileProvider.getUriForFile(activity, "${activity.packageName}.provider", pdfFile)
          val share = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, pdfUri)
            // Alongside the PDF stream, the share carries a text line built from the saved
            // location name.
            putExtra(
              Intent.EXTRA_TEXT,
              app.share.ShareTextBuilder.build(
                activity,
                activity.getString(
                  com.SydaTro.IslamicCalFree.R.string.share_ramadan_line,
                  app.settings3.PrayerSettings.getLocationName(activity)
                )
              )
            )
            // clipData lets the read grant reach the app chosen in the chooser.
            clipData = ClipData.newRawUri("", pdfUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          }
          activity.startActivity(
            Intent.createChooser(share, activity.getString(com.SydaTro.IslamicCalFree.R.string.rm_share_month))
          )
          return
        } catch (e: Throwable) {
          android.util.Log.e("RamadanPdf", "send", e)
        }
        return
      }
      2 -> {
        val customEventTracker = first as indexing.ViewTreeIndexer
        val eventPayload = second as String
        if (crashreport.ErrorReporter.isTracked(indexing.ViewTreeIndexer::class.java)) {
          return
        }
        // Any failure from hashing through sending is reported against the indexer class instead
        // of thrown.
        try {
          val eventHash =
            v7.FacebookUtils.hash("MD5", eventPayload.toByteArray(Charsets.UTF_8))
          val token = com.facebook.a_2.b_2.b()
          // Sends when the hash is null or differs from previousDigest. A matching hash skips the send.
          if (eventHash == null || eventHash != customEventTracker.previousDigest) {
            val builtPayload =
              indexing.ViewTreeIndexer.Requests.build(eventPayload, token, com.facebook.e_2.c())
            customEventTracker.send(builtPayload, eventHash)
          }
        } catch (e: Throwable) {
          crashreport.ErrorReporter.report(indexing.ViewTreeIndexer::class.java, e)
        }
        return
      }
      3 -> {
        val listenerRegistry = first as app.scheduling.ListenerRegistry
        val eventData = second as app.workspec.WorkGenerationalId
        // Every listener is told false while the registry lock is held, so each call finishes
        // before the lock is released.
        synchronized(listenerRegistry.lock) {
          for (listener in listenerRegistry.listeners) {
            listener.onExecuted(eventData, false)
          }
          return
        }
      }
      4 -> {
        val callbackTask = first as Runnable
        val callback = second as re.TaskRunner.TaskCallback
        try {
          // If onSuccess itself throws an Exception, onError is called as well. Errors from either
          // call escape to the caller.
          callbackTask.run()
          callback.onSuccess(null)
        } catch (e: Exception) {
          callback.onError(e)
        }
        return
      }
      else -> {
        val presenter = first as yf.Presenter
        val resultWrapper = second as mk.ResultHolder.ResultWrapper
        presenter.onResult(resultWrapper)
        return
      }
    }
  }
}
