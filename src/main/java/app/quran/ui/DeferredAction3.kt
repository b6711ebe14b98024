/*
 * Runs one of four actions chosen by type, with target and number as its inputs: saving a rendered
 * share image, storing loaded word timings, hiding a row's time view, or logging purchases. The
 * two-argument constructor fixes type 3, which goes to the purchase-logging branch. DispatchTask
 * posts type 1 instances to WordTimes.handler, and LayoutTask passes a type 3 instance to
 * queryPurchaseHistory. A target of the wrong class for its type throws ClassCastException in
 * run().
 */
package app.quran.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View

import billing.PurchaseLogger

import com.PriteDex.PrayerRowController
import com.Garvalix.CoverRenderer
import com.Garvalix.QuranShareStudio

import crashreport.ErrorReporter

class DeferredAction3(public val target: Any?, public val number: Int, public val type: Int) : Runnable {

   constructor(context: Context, number: Int) : this(context, number, 3)

   public override fun run() {
      when (this.type) {
         0 -> {
            val studio: QuranShareStudio = this.target as QuranShareStudio
            val selection: Int = this.number
            var saved: Boolean = false

            // saved stays false when rendering or saving throws, and the notifier is posted to the
            // UI thread in every case, so it always gets an outcome. The bitmap is recycled once
            // saveBitmap has returned.
            try {
               val bitmap: Bitmap = CoverRenderer.render(1080, studio.sizeMode, selection, studio.currentSelection(), studio.textMode, CoverRenderer.gradientStops[studio.translationSize])
               val result: Boolean = studio.saveBitmap(bitmap)
               bitmap.recycle()
               saved = result
            } catch (e: Throwable) {
               Log.e("QuranShareStudio", "save", e)
            }

            studio.runOnUiThread(ShareSaveNotifier(studio, saved))
            return
         }
         1 -> {
            @Suppress("UNCHECKED_CAST")
            val timings: Array<IntArray>? = this.target as Array<IntArray>?
            val timingsId: Int = this.number
            // A null target, which DispatchTask sends when the asset cannot be read or parsed,
            // keeps the previous timings and id. loadState is reset to 0 in both cases.
            if (timings != null) {
               WordTimes.timings = timings
               WordTimes.timingsId = timingsId
            }

            WordTimes.loadState = 0
            return
         }
         2 -> {
            val row: PrayerRowController = this.target as PrayerRowController
            val index: Int = this.number
            if (row.isTextEllipsized(index)) {
               // The time view hides only when its text is cut off.
               row.timeViews[index].setVisibility(View.GONE)
            }

            return
         }
         else -> {
            // Reached by type 3 and by any type other than 0 to 2. Logging is skipped once
            // ErrorReporter tracks PurchaseLogger, and any failure goes to ErrorReporter instead
            // of escaping the runnable.
            val billingClientVersion: Int = this.number
            val context: Context = this.target as Context
            if (!ErrorReporter.isTracked(PurchaseLogger::class.java)) {
               try {
                  PurchaseLogger.logPurchases(billingClientVersion, context.packageName)
               } catch (e: Throwable) {
                  ErrorReporter.report(PurchaseLogger::class.java, e)
               }
            }

            return
         }
      }
   }
}
