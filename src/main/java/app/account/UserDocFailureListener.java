/*
 * Handles the failure side of a user-document request that races a timeout task posted on a
 * Handler. After winning the shared AtomicBoolean, it removes the pending timeout and marks the
 * user document as pending. It then reports failure to the callback, passing !requireVerify as the
 * new-user argument.
 */
package app.account;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDocFailureListener implements OnFailureListener {

    public final AtomicBoolean completed;
    public final Handler handler;
    public final OnceRunnable timeoutTask;
    public final Context context;
    public final boolean flag;
    public final AccountUtils.UserDocCallback callback;
    public final boolean requireVerify;

    public UserDocFailureListener(AtomicBoolean completed, Handler handler, OnceRunnable timeoutTask, Context context, boolean flag, AccountUtils.UserDocCallback callback, boolean requireVerify) {
        this.completed = completed;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.context = context;
        this.flag = flag;
        this.callback = callback;
        this.requireVerify = requireVerify;
    }

    @Override
    public final void onFailure(Exception e) {
        // The failure is logged every time, even when the timeout has already reported.
        Log.w("Account", "users doc", e);

        // Only the first of failure and timeout reports a result
        if (!completed.compareAndSet(false, true)) {
            return;
        }

        // Removing the timeout after winning the flag keeps it from running later.
        handler.removeCallbacks(timeoutTask);

        AccountUtils.markUserDocPending(context, flag);
        // For example, with requireVerify false the callback receives onUserDoc(false, true).
        callback.onUserDoc(false, !requireVerify);
    }
}
