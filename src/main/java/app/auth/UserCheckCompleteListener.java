package app.auth;

import android.content.Context;
import android.util.Log;

import app.account.AccountUtils;
import app.account.DeleteAccountCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After a reauthentication answered "wrong password", the user was reloaded: a user that still
 * exists keeps "wrong", one that is gone has nothing left to delete ("ok"), and a reload that
 * failed offline answers "network".
 */
public final class UserCheckCompleteListener implements OnCompleteListener {
    public final Context context;
    public final DeleteAccountCallback callback;

    public UserCheckCompleteListener(Context context, DeleteAccountCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            callback.onResult("wrong");
            return;
        }
        Exception e = task.getException();
        Log.w("Account", "reload after wrong password", e);
        if (AccountUtils.isUserNotFound(e)) {
            AccountUtils.deleteAccountIfConfirmed(context);
            callback.onResult("ok");
        } else if (e != null && AccountUtils.isNetworkError(e)) {
            callback.onResult("network");
        } else {
            callback.onResult("wrong");
        }
    }
}
