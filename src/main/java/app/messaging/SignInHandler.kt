/*
 * Each method casts the two constructor values to the types its own callback needs, so an instance
 * works only for the interface its caller uses, and any other call throws ClassCastException. The
 * callbacks store a picked file and run a pending runnable, select or download a translation, turn
 * a sign-in failure into an event suffix, and chain two tasks onto a successful string result.
 */
package app.messaging

import android.app.Activity
import android.util.Log
import app.account.AccountUtils
import app.account.SignUpResultHandler
import app.names.ui.FavoriteStore
import app.quran.ui.DeferredAction
import com.Garvalix.DownloadSheet
import com.Garvalix.TranslationUtils
import com.Garvalix.TranslationPicker
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import download.TranslationDownloadCallback
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/* Continuation and listeners shared by several callers: `context` and
   `callback` hold what the callback method in use works on. */
class SignInHandler(val context: Any?, val callback: Any?) : Continuation<Any?, Any?>, q7.l_2.a_2, OnFailureListener, TranslationPicker.OnTranslationPickListener {

    override fun a(file: File) {
        val context = this.context as r7.f_2.b_2
        val callback = this.callback as r7.b_2
        // Both fields are set before h runs; when h is null, only the stored values remain.
        context.g = callback
        context.f = file
        val runnable = context.h
        runnable?.run()
    }

    override fun onTranslationPicked(info: TranslationUtils.TranslationInfo) {
        val activity = this.context as Activity
        val onReady = this.callback as DeferredAction
        val tableId = info.tableId
        // An installed translation is selected and onReady runs now; otherwise onReady is handed
        // to the download callback and is not run here.
        if (info.isInstalled) {
            FavoriteStore.selectTranslation(activity, tableId)
            onReady.run()
            return
        }
        DownloadSheet.startDownload(activity, tableId, info.tableName, info.translator + " \u2014 " + info.language, TranslationDownloadCallback(activity, info, onReady))
    }

    override fun onFailure(e: Exception) {
        val activity = this.context as Activity
        val callback = this.callback as SignUpResultHandler
        Log.w("Account", "signInWithCredential", e)
        val eventSuffix: String
        // oe.n_2 is tested before the network check, so it wins when both apply; the suffix ends
        // the event name, as in AND_Account_SignIn_network, and is also passed to the callback.
        if (e is oe.n_2) {
            eventSuffix = "other_method"
        } else if (AccountUtils.isNetworkError(e)) {
            eventSuffix = "network"
        } else {
            eventSuffix = "failed"
        }
        AccountUtils.logEvent(activity, "AND_Account_SignIn_" + eventSuffix)
        callback.onResult(eventSuffix)
    }

    override fun then(task: Task<Any?>): Any? {
        val userDataHandler = this.context as ah.z_2
        val networkExecutor = this.callback as ExecutorService
        // A failed task yields a failed task with its own exception, or with an ExecutionException
        // wrapping a RuntimeException when it has none.
        if (!task.isSuccessful) {
            return Tasks.forException<Any?>(if (task.getException() != null) task.getException()!! else ExecutionException(RuntimeException("Unexpected Error")))
        }
        val messageId = task.getResult() as String
        // Each successful call builds a new single-thread executor for the first continuation, and
        // the second continuation runs on networkExecutor; both get messageId.
        val executor = Executors.newSingleThreadExecutor(n9.a_2("Firebase-Messaging-Network-Io"))
        return userDataHandler.c.a().continueWithTask(executor, ah.y_2(userDataHandler, messageId)).continueWith(networkExecutor, a5.r3_2(messageId))
    }
}
