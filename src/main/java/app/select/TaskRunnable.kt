/*
 * Runs one of three behaviours, chosen by kind, which the constructor used sets. Kind 0 tries to
 * select an ArabicText clause with Unit. Kind 1 waits on a barrier and then a latch. Kind 2 closes
 * a banner listener with a message. The two Any fields hold the objects that run casts back for
 * each mode.
 */
package app.select

import banner.CloseBannerListener
import com.google.android.libraries.places.internal.i50
import java.util.concurrent.BrokenBarrierException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import media.AudioHost

class TaskRunnable : Runnable {

    @JvmField val kind: Int
    @JvmField val first: Any
    @JvmField val second: Any

    constructor(selectInstance: SelectCallbacks<*>, block: ArabicText) {
        this.kind = 0
        this.first = selectInstance
        this.second = block
    }

    constructor(result: i50, rv: CyclicBarrier, generator: CountDownLatch) {
        this.kind = 1
        this.first = rv
        this.second = generator
    }

    constructor(rect: CloseBannerListener, offset: StringBuilder) {
        this.kind = 2
        this.first = offset
        this.second = rect
    }

    override fun run() {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val selectInstance = first as SelectCallbacks<Any?>
            val block = second as ArabicText
            selectInstance.trySelect(block, Unit)
            return
        }

        if (kind == 1) {
            try {
                val rv = first as CyclicBarrier
                val generator = second as CountDownLatch
                // Waits at most one second for the barrier, then with no limit for the latch; a
                // broken or timed-out barrier ends the run quietly, and an interrupt sets the
                // thread's flag again.
                rv.await(1000L, TimeUnit.MILLISECONDS)
                generator.await()
            } catch (e: BrokenBarrierException) {
            } catch (e: TimeoutException) {
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            return
        }

        // The message is read from the StringBuilder at run time, so text appended after
        // construction is included.
        val offset = first as StringBuilder
        val rect = second as CloseBannerListener
        rect.close(AudioHost.DEFAULT.withMessage(offset.toString()), true)
    }
}
