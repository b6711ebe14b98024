/*
 * Acts as the completion handler for one of two operations that each race a timeout Runnable
 * posted on a Handler. The account-reload variant decides, when its Firebase task completes,
 * whether to delete the account, treat it as already gone, or report a network or general failure
 * through the callback. The load-signal variant runs its stored next step. Only the first caller
 * to flip the shared flag from false to true acts, and that caller also cancels the pending
 * timeout.
 */
package app.settings3;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.account.AccountUtils;
import app.account.DeleteAccountCallback;
import app.widget.tasks.WidgetTask;
import com.PriteDex.DeferredAction;
import com.PriteDex.Settingview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import oe.q_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AccountReloadListener implements AppOpenAdManager.LoadSignal, OnCompleteListener {
	public final Handler handler;
	public final AtomicBoolean completed;
	public final Runnable timeoutTask;
	public final Activity activity;
	// Shared slots: user, uid and callback for an account reload; signals, next step and owner for a load signal.
	public final Object userOrSignals;
	public final Object uidOrNext;
	public final Object callbackOrOwner;

	public AccountReloadListener(Handler handler, AtomicBoolean completed, DeferredAction timeoutTask, Activity activity, AppOpenAdManager.LoadSignal[] signals, Runnable next, ClearOnceRunnable owner) {
		this.handler = handler;
		this.completed = completed;
		this.timeoutTask = timeoutTask;
		this.activity = activity;
		this.userOrSignals = signals;
		this.uidOrNext = next;
		this.callbackOrOwner = owner;
	}

	@Override
	public void onComplete(Task task) {
		WidgetTask timeoutTask = (WidgetTask) this.timeoutTask;
		Settingview activity = (Settingview) this.activity;
		q_2 user = (q_2) this.userOrSignals;
		String uid = (String) this.uidOrNext;
		DeleteAccountCallback callback = (DeleteAccountCallback) this.callbackOrOwner;
		// Returns at once if the flag is already true, so a result that arrives after the timeout
		// or a second delivery does nothing.
		if (!completed.compareAndSet(false, true)) return;
		handler.removeCallbacks(timeoutTask);
		Exception error = task.getException();

		if (task.isSuccessful() && FirebaseAuth.getInstance().d() != null) {
			AccountUtils.deleteAccount(activity, user, uid, callback);

		} else if (AccountUtils.isUserNotFound(error) || (task.isSuccessful() && FirebaseAuth.getInstance().d() == null)) {
			// A user-not-found error, or a successful task where d() returns null, runs
			// deleteAccountIfConfirmed and then reports "ok".
			AccountUtils.deleteAccountIfConfirmed(activity);
			callback.onResult("ok");

		} else {
			Log.w("Account", "reload", error);
			// A null error always gives "failed"; otherwise "network" is chosen when the error is
			// a network error or no network is available.
			boolean netErr = (error != null && (AccountUtils.isNetworkError(error) || !AccountUtils.isNetworkAvailable(activity)));
			callback.onResult(netErr ? "network" : "failed");

		}
	}

	@Override
	public void onAdLoadComplete() {
		// Uses the same once-only guard as onComplete; the winner cancels the timeout and runs the
		// Runnable stored in uidOrNext.
		if (!completed.compareAndSet(false, true)) return;
		handler.removeCallbacks(timeoutTask);
		((Runnable) uidOrNext).run();

	}

	/**
	 * Builds the account-reload variant that onComplete reads: user, uid and callback fill the
	 * shared slots.
	 */
	public AccountReloadListener(AtomicBoolean completed, Handler handler, WidgetTask timeoutTask, Settingview activity, q_2 user, String uid, DeleteAccountCallback callback) {
		this.completed = completed;
		this.handler = handler;
		this.timeoutTask = timeoutTask;
		this.activity = activity;
		this.userOrSignals = user;
		this.uidOrNext = uid;
		this.callbackOrOwner = callback;
	}
}
