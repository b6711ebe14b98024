@file:JvmName("TaskAwaitKt")

package app.tasks2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

// Returns the task's outcome at once if it is already finished, otherwise suspends until it completes
suspend fun await(task: Task<Any?>): Any? {
    val result: Any?
    if (task.isComplete) {
        // The exception is checked before the cancelled flag, so a failed task always throws its
        // own error.
        val exception = task.exception
        if (exception != null) {
            throw exception
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        result = task.result
    } else {
        result = suspendCancellableCoroutine { cancellable ->
            // The listener runs on whichever thread completes the task, because DirectExecutor
            // never switches threads.
            task.addOnCompleteListener(DirectExecutor, TaskCompletionListener<Any?>(cancellable))
        }
    }
    return result
}
