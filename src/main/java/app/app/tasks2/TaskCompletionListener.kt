/*
 * Ends a pending cancellable wait once a task finishes. onComplete checks for an error, then for
 * cancellation, then for success, and ends the wait in exactly one of these three ways.
 */
package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting continuation with the outcome of the finished task
class TaskCompletionListener<TResult>(continuation: CancellableContinuation<Any?>) : OnCompleteListener<Any?> {
    @JvmField
    val continuation: CancellableContinuation<Any?> = continuation

    override fun onComplete(task: Task<Any?>) {
        // The exception is checked before isCanceled, so a task with an exception always resumes
        // with that exception.
        val exception = task.exception
        val continuation = this.continuation
        if (exception == null) {
            if (task.isCanceled) {
                // Cancelled without an error
                continuation.cancel(null)
            } else {
                // Only a task with no exception and no cancellation gets here.
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
