/*
 * Works the same way as ContextSuspendLambda, but its base class g_2 takes only the completion.
 * Each call to n moves label forward by one, and a third call throws.
 */
package app.coroutine

import bi.d_2
import com.google.android.gms.internal.clearcut.i2_2
import di.g_2
import ji.p_2

// Runs a two-argument block once as a coroutine body, passing the receiver and itself
class SuspendLambda(
    @JvmField val receiver: Any?,
    completion: d_2,
    @JvmField val block: p_2
) : g_2(completion) {
    /**
     * Values run 0, 1, 2; it is set before any other step, so it moves forward even if a later
     * step throws.
     */
    @JvmField
    var label: Int = 0

    override fun n(result: Any?): Any? {
        var outcome = result
        when (label) {
            0 -> {
                label = 1
                i2_2.i(outcome)
                val block = this.block
                outcome = block.m(receiver, this)
            }

            // On this second call, the incoming argument becomes the final outcome.
            1 -> {
                label = 2
                i2_2.i(outcome)
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
        return outcome
    }
}
