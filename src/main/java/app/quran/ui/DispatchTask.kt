/*
 * Runs one of three jobs chosen by type: loading and parsing a word timing asset, logging
 * purchases, or opening the counter screen. The word timing job runs on whatever thread calls
 * run(), but it passes its result to WordTimes.handler inside a DeferredAction3. As a result, the
 * WordTimes fields are written on that handler's thread. The two-argument constructor picks type
 * 1.
 */
package app.quran.ui

import android.content.Context
import android.content.Intent

import billing.PurchaseLogger

import com.ZalreLia.names.NamesHomeActivity
import com.LansalorCounter

import crashreport.ErrorReporter

import java.io.ByteArrayOutputStream

class DispatchTask : Runnable {
   val type: Int
   val number: Int
   val context: Context

   constructor(context: Context, number: Int) : super() {
      this.type = 1
      this.number = number
      this.context = context
   }

   constructor(context: Context, number: Int, type: Int) : super() {
      this.type = type
      this.context = context
      this.number = number
   }

   override fun run() {
      when (this.type) {
         0 -> {
            // Reads the word timings asset; any failure yields null
            val timings: Array<IntArray>? = try {
               // The asset name comes from number: 5 gives wordtimes/5.wt. It is read in
               // 16384-byte chunks until read returns 0 or -1. A missing asset, a read error or a
               // parse error all turn into null.
               this.context.assets.open("wordtimes/" + this.number + ".wt").use { stream ->
                  val output = ByteArrayOutputStream(327680)
                  val buffer = ByteArray(16384)
                  while (true) {
                     val read = stream.read(buffer)
                     if (read <= 0) {
                        break
                     }
                     output.write(buffer, 0, read)
                  }
                  WordTimes.parse(output.toByteArray())
               }
            } catch (e: Throwable) {
               null
            }

            // Posted even when timings is null, so the handler side still resets the load state.
            WordTimes.handler.post(DeferredAction3(timings, this.number, 1))
            return
         }
         1 -> {
            if (!ErrorReporter.isTracked(PurchaseLogger::class.java)) {
               try {
                  PurchaseLogger.logPurchases(this.number, this.context.packageName)
               } catch (e: Throwable) {
                  ErrorReporter.report(PurchaseLogger::class.java, e)
               }
            }

            return
         }
         else -> {
            // Any type other than 0 or 1 comes here and needs a NamesHomeActivity as context.
            // number is sent as a string extra under the key counter.
            val activity: NamesHomeActivity = this.context as NamesHomeActivity
            val intent: Intent = Intent(activity, LansalorCounter::class.java)
            intent.putExtra("counter", this.number.toString())
            activity.startActivity(intent)
         }
      }
   }
}
