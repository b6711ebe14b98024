/*
 * Handles the completion of an ID-token task. A failed task is logged and reported to the
 * TaskDoneListener as "network" or "failed". A successful one goes on to make sure the user
 * document exists, passing the stored verification opt-in and a VerifyOptinCallback that carries
 * the same listener onward.
 */
package app.scheduler2;

import dramerex.TaskDoneListener;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account.AccountUtils;

import app.settings2.VerifyOptinCallback;

public final class AccountTokenHandler implements OnCompleteListener {
    public final Object listener;
    public final Object context;

    public AccountTokenHandler(Object obj, Object obj2) {
        this.listener = obj;
        this.context = obj2;
    }

    @Override
    public final void onComplete(Task task) {
        final TaskDoneListener cb = (TaskDoneListener) this.listener;
        final Context context1 = (Context) this.context;

        if (!task.isSuccessful()) {
            Exception e = task.getException();
            Log.w("Account", "getIdToken", e);
            // The result is "network" only when the exception is non-null and is either a network
            // error or came while no network is available; a null exception always gives "failed".
            cb.finishCheck((e != null && (AccountUtils.isNetworkError(e) || !AccountUtils.isNetworkAvailable(context1))) ? "network" : "failed");
            return;
        }
        // A null opt-in counts as false because Boolean.TRUE.equals is used.
        AccountUtils.ensureUserDoc(context1, Boolean.TRUE.equals(AccountUtils.getVerifyOptIn(context1)), new VerifyOptinCallback(context1, cb));
    }
}
