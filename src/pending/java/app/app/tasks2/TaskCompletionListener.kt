package app.tasks2

import ca.e_2
import ca.j_2
import com.google.android.gms.internal.clearcut.i2_2
import ti.g_2
import ti.h

// Resumes the waiting continuation with the outcome of the finished task
class TaskCompletionListener<TResult>(continuation: h<Any?>) : e_2 {
    @JvmField
    val continuation: g_2<Any?> = continuation

    override fun onComplete(task: j_2) {
        val exception = task.l()
        val continuation = this.continuation
        // An error wins over the cancelled flag. A cancelled task with no error cancels the
        // continuation instead of resuming it with a value.
        if (exception == null) {
            if (task.o()) {
                // Cancelled without an error
                continuation.y(null)
            } else {
                continuation.g(task.m())
            }
        } else {
            continuation.g(i2_2.b(exception))
        }
    }
}
