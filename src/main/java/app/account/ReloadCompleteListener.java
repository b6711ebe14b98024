/*
 * Checks the current Firebase user after the watched task completes. If the task succeeded, a user
 * is present and the flag at g.l on the user is set, it calls D(true) on the user and leaves the
 * outcome to AccountTokenHandler. If the flag is clear it reports "not_yet". A failed task or a
 * missing user reports "network" or "failed".
 */
package app.account;

import dramerex.TaskDoneListener;

import android.content.Context;
import android.util.Log;

import app.scheduler2.AccountTokenHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

final class ReloadCompleteListener implements OnCompleteListener<Void> {
	private final TaskDoneListener callback;
	private final Context context;

	ReloadCompleteListener(TaskDoneListener callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override public void onComplete(Task<Void> task) {
		// The user is read after the task completes, so a missing user sends even a successful
		// task to the failure branch.
		oe.q_2 user = FirebaseAuth.getInstance().d();
		TaskDoneListener callback = this.callback;
		Context context = this.context;
		if (task.isSuccessful() && user != null) {
			if (((pe.g_2) user).g.l) {
				user.D(true)
						.addOnCompleteListener(new AccountTokenHandler(callback, context));
			} else {
				callback.finishCheck("not_yet");
			}
		} else {
			Exception e = task.getException();
			Log.w("Account", "reload", e);
			// A successful task with no user has no exception, so it reports "failed"; "network"
			// needs a non-null exception.
			callback.finishCheck(e != null && (AccountUtils.isNetworkError(e)
					|| !AccountUtils.isNetworkAvailable(context))
					? "network" : "failed");
		}
	}
}
