@file:JvmName("TaskAwaitKt")

package app.tasks2

import ca.j_2
import java.util.concurrent.CancellationException
import ki.v_2
import ti.h

// Returns the task's outcome at once if it is already finished, otherwise suspends until it completes
fun await(task: j_2, continuation: AwaitContinuation): Any? {
    val result: Any?
    if (task.p()) {
        // The exception is checked before the cancelled flag, so a failed task always throws its
        // own error.
        val exception = task.l()
        if (exception != null) {
            throw exception
        }
        if (task.o()) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        result = task.m()
    } else {
        val cancellable = h<Any?>(1, v_2.o(continuation))
        cancellable.r()
        // The listener runs on whichever thread completes the task, because DirectExecutor never
        // switches threads.
        task.c(DirectExecutor, TaskCompletionListener<Any?>(cancellable))
        result = cancellable.q()
    }
    return result
}
