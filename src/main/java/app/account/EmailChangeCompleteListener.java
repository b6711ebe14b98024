/*
 * Completes an email change after a preceding task. A failure of that task is only logged, and in
 * every case the user is signed out, the change event is logged and "ok" is passed to the
 * callback.
 */
package app.account;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class EmailChangeCompleteListener implements OnCompleteListener<Void> {
    private final Context context;
    private final DialogDismissCallback callback;

    EmailChangeCompleteListener(Context context, DialogDismissCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<Void> dropTask) {
        if (!dropTask.isSuccessful()) {
            Exception dropError = dropTask.getException();
            Log.w("Account", "dropUnconfirmed", dropError);
        }
        Context context = this.context;
        AccountUtils.signOut(context);
        AccountUtils.logEvent(context, "AND_Account_Email_Change");
        callback.onResult("ok");
    }
}
