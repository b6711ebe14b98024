/*
 * Performs one short UI action on target, chosen by type from 0 to 11. Any other value treats
 * target as an ad callback whose controller stops loading. Each branch casts target to the class
 * it needs, so a target that does not match its type throws ClassCastException when run()
 * executes.
 */
package app.quran.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import app.backpress.PanelHost
import app.names.ui.NativeAdLoadCallback
import app.settings2.SettingsPanel

import com.SydaTro.IslamicCalFree.R
import com.Zalbero.HajjGuideView
import com.EllaVik.UpgradeInAppActivity
import com.Garvalix.QuranShareStudio
import com.Lansalor.v2.LansalorCounterV2Activity
import com.Lansalor.v2.LansalorHistoryV2Activity
import com.Mirefen.v2.ZakatStepsActivity
import com.utils.BookViewQuran
import com.utils.myday.JourneyV2Activity
import com.utils.widgets.PrayerTrackerWidget

import host.HostActivity

class UiActionTask(val target: Any, val type: Int) : Runnable {
   override fun run() {
      when (this.type) {
         0 -> (this.target as QuranShareStudio).renderPreview()
         1 -> (this.target as JourneyV2Activity).refresh()
         2 -> {
            val view: View = this.target as View
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            view.context.getSystemService(InputMethodManager::class.java)
               .showSoftInput(view, 1)
         }
         3 -> {
            val executor: HostActivity.DrawExecutor = this.target as HostActivity.DrawExecutor
            // The field is cleared only after the runnable returns. If the runnable throws, the
            // field keeps it, and a runnable it stores in the field while running is cleared too.
            val runnable: Runnable? = executor.pendingRunnable
            if (runnable != null) {
               runnable.run()
               executor.pendingRunnable = null
            }
         }
         4 -> PrayerTrackerWidget.renderAll(this.target as Context)
         5 -> (this.target as HajjGuideView).toggleAudio()
         6 -> {
            val activity: LansalorCounterV2Activity = this.target as LansalorCounterV2Activity
            // History opens for a free user; a purchaser's counts are saved instead and history
            // is not opened here.
            if (!activity.isPro) {
               activity.startActivity(Intent(activity, LansalorHistoryV2Activity::class.java))
            } else if (activity.saveCounts(true) == 0) {
               Toast.makeText(activity, R.string.not_save_alert, 0).show()
            }
         }
         7 -> (this.target as Toolbar).showOverflowMenu()
         8 -> (this.target as PanelHost).setShown(true)
         9 -> {
            val activity: ZakatStepsActivity = this.target as ZakatStepsActivity
            // The share method is reset to 0 before the share options are refilled.
            activity.form.method = 0
            activity.fillShareOptions()
         }
         10 -> {
            val context: Context = (this.target as SettingsPanel).activity
            // The intent is built from the application context but started from the panel's
            // activity.
            context.startActivity(Intent(context.applicationContext, UpgradeInAppActivity::class.java))
         }
         11 -> (this.target as BookViewQuran).refreshPage(false, true)
         else -> (this.target as NativeAdLoadCallback).controller.loading = false
      }
   }
}
