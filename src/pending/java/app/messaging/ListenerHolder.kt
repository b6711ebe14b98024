package app.messaging

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.util.Log
import app.account.AccountResultHandler
import app.account.AccountUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/* Listener shared by several callers: `target` and `callback` hold what the
   callback method in use works on. */
class ListenerHolder : OnCompleteListener<Any?>, x.b_2.c_2<Any?>, OnFailureListener {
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

    override fun a(completer: x.b_2.a_2<Any?>): Any? {
        val executor = this.target as Executor
        @Suppress("UNCHECKED_CAST")
        val doInBackground = this.callback
                as () -> Any?
        val completed = AtomicBoolean(false)
        // The same flag goes to the listener and to the task run on the executor.
        val listener = ah.u0_2(completed, 3)
        // The listener is attached before the task is handed to the executor; a null c means no
        // listener.
        completer.c?.a(listener, h3.g_2.INSTANCE)
        executor.execute(fk.v_2(completed, completer, doInBackground))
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
