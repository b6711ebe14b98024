package app.tasks2

import java.util.concurrent.Executor

// Runs each submitted task at once on the calling thread
object DirectExecutor : Executor {
    /**
     * No thread switch: the task finishes before execute returns, and its exceptions reach the
     * caller.
     */
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
