/*
 * Reports the outcome of one deletion step to a result callback. The shared AtomicBoolean lets
 * only the first party to set it report, and when this listener wins it removes the pending
 * timeout task from the handler. A failed task is logged and mapped to "ok", "network" or
 * "failed".
 */
package app.account;

import android.os.Handler;
import android.util.Log;

import app.widget.tasks.WidgetTask;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicBoolean;

final class DeleteStepCompleteListener implements OnCompleteListener<Void> {
    private final AtomicBoolean done;
    private final Handler handler;
    private final WidgetTask timeout;
    private final AccountUtils.ResultCallback callback;

    DeleteStepCompleteListener(AtomicBoolean done, Handler handler, WidgetTask timeout, AccountUtils.ResultCallback callback) {
        this.done = done;
        this.handler = handler;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // compareAndSet fails when another holder of done has already set it, so this listener
        // never reports after that.
        if (!done.compareAndSet(false, true)) {
            return;
        }
        handler.removeCallbacks(timeout);
        if (task.isSuccessful()) {
            callback.onResult("ok");
            return;
        }
        Exception e = task.getException();
        Log.w("Account", "delete step", e);
        // A user-not-found error counts as success, as the target of the step no longer exists.
        if (AccountUtils.isUserNotFound(e)) {
            callback.onResult("ok");
        } else {
            // A null exception maps to "failed".
            callback.onResult(e != null && AccountUtils.isNetworkError(e) ? "network" : "failed");
        }
    }
}
