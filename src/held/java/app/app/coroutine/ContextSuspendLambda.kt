/*
 * Runs as a resumable state machine in which label records progress. The first call to n passes
 * its argument to i2_2.i, then returns what block.m gives for the receiver and this object. The
 * second call returns its argument after the same i2_2.i step.
 */
package app.coroutine

import bi.d_2
import bi.f_2
import com.google.android.gms.internal.clearcut.i2_2
import di.c_2
import ji.p_2

// Same as SuspendLambda, but runs in an explicitly given coroutine context
class ContextSuspendLambda(
    completion: d_2,
    context: f_2,
    @JvmField val block: p_2,
    @JvmField val receiver: Any?
) : c_2(completion, context) {
    /**
     * 0 means not started, 1 means block.m has been called, and 2 means done. Any call to n in
     * state 2 throws.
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
                // The value from block.m goes back unchanged as the result of n.
                outcome = block.m(receiver, this)
            }

            1 -> {
                label = 2
                i2_2.i(outcome)
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
        return outcome
    }
}
