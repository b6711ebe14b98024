package app.messaging

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.util.Log
import app.account.AccountResultHandler
import app.account.AccountUtils
import app.tasks2.DirectExecutor
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/* Listener shared by several callers: `target` and `callback` hold what the
   callback method in use works on. */
class ListenerHolder : OnCompleteListener<Any?>, CallbackToFutureAdapter.Resolver<Any?>, OnFailureListener {
    /**
     * Which cast applies depends on the method called, so a holder built with the wrong
     * constructor throws at that cast.
     */
    val target: Any?
    val callback: Any?

    constructor(target: ContextWrapper?, callback: Any?) {
        this.target = target
        this.callback = callback
    }

    /** Runs [callback] on the [target] executor once the future is attached. */
    constructor(target: Executor?, callback: () -> Any?) {
        this.target = target
        this.callback = callback
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val executor = this.target as Executor
        @Suppress("UNCHECKED_CAST")
        val doInBackground = this.callback
                as () -> Any?
        val completed = AtomicBoolean(false)
        // The same flag goes to the listener and to the task run on the executor.
        val listener = Runnable { completed.set(true) }
        // The listener is attached before the task is handed to the executor; it runs when the
        // future is cancelled.
        completer.addCancellationListener(listener, DirectExecutor)
        // A cancelled future skips the work; otherwise its result or failure completes it.
        executor.execute {
            if (!completed.get()) {
                try {
                    completer.set(doInBackground())
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }
        }
        return Unit
    }

    override fun onComplete(task: Task<Any?>) {
        val deepLinkHandler = this.target as ah.i_2
        val intent = this.callback as Intent
        deepLinkHandler.a(intent)
    }

    override fun onFailure(e: Exception) {
        val activity = this.target as Activity
        val callback = this.callback as AccountResultHandler
        Log.w("Account", "createUser", e)
        // One mapped reason serves both as the logged event suffix and as the result passed back.
        val reason = AccountUtils.mapAuthError(e)
        AccountUtils.logEvent(activity,
            "AND_Account_Email_Create_" + reason)
        callback.onResult(reason)
    }
}
