/*
 * Runs one of two jobs, chosen by which constructor built the task. A StudioPageListener with a
 * layout builds page dots. A billing client reference with a context queries subscription purchase
 * history. target and argument hold the inputs of whichever case was built.
 */
package app.quran.ui

import android.content.Context
import android.widget.LinearLayout

import billing.BillingClientWrapper
import billing.BillingUtils
import billing.PurchaseLogger

import crashreport.ErrorReporter

import kotlin.jvm.internal.Ref

class LayoutTask : Runnable {
   val type: Int
   val target: Any
   val argument: Any
   val number: Int

   constructor(listener: StudioPageListener, layout: LinearLayout, number: Int) : super() {
      this.type = 0
      this.target = listener
      this.argument = layout
      this.number = number
   }

   constructor(clientRef: Ref.ObjectRef<*>, number: Int, context: Context) : super() {
      this.type = 1
      this.target = clientRef
      this.number = number
      this.argument = context
   }

   override fun run() {
      when (this.type) {
         0 -> (this.target as StudioPageListener)
            .studio
            .buildPageDots(this.argument as LinearLayout, this.number)
         else -> {
            val clientRef: Ref.ObjectRef<*> = this.target as Ref.ObjectRef<*>
            val context: Context = this.argument as Context
            // Uses the same guard as purchase logging in DeferredAction3, so nothing runs once
            // ErrorReporter tracks PurchaseLogger. The callback is a type 3 DeferredAction3
            // carrying context and number. If clientRef.element is null or is not a
            // BillingClientWrapper, the cast throws inside the try and the error is reported.
            if (!ErrorReporter.isTracked(PurchaseLogger::class.java)) {
               try {
                  (clientRef.element as BillingClientWrapper)
                     .queryPurchaseHistory(BillingUtils.ProductType.SUBS, DeferredAction3(context, this.number))
               } catch (e: Throwable) {
                  ErrorReporter.report(PurchaseLogger::class.java, e)
               }
            }

            return
         }
      }
   }
}
