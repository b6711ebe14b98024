/*
 * Success listener for the user document write: it clears the pending marker and saves the opt-in,
 * then, only if the 20-second fallback has not fired, cancels it and reports onUserDoc(true,
 * !docPreexisted).
 */
package app.account;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDocSuccessListener implements OnSuccessListener {
	public final Context context;
	public final oe.q_2 user;
	public final boolean flag;
	public final AtomicBoolean fired;
	public final Handler handler;
	public final OnceRunnable task;
	public final AccountUtils.UserDocCallback callback;
	public final boolean flag2;

	public UserDocSuccessListener(final Context context, final oe.q_2 user, final boolean effectiveOptIn,
			final AtomicBoolean fired,
			final Handler handler, final OnceRunnable fallback,
			final AccountUtils.UserDocCallback callback, final boolean docPreexisted) {
		this.context = context;
		this.user = user;
		this.flag = effectiveOptIn;
		this.fired = fired;
		this.handler = handler;
		this.task = fallback;
		this.callback = callback;
		this.flag2 = docPreexisted;
	}

	@Override
	public final void onSuccess(Object result) {
		final Context ctx = this.context;
		final Void ignored = (Void) result;
		// commit() writes synchronously, so the marker is cleared before the callback runs.
		AccountUtils.accountPrefs(ctx).edit().putBoolean("userdoc_pending", false).commit();
		final oe.q_2 user = this.user;
		AccountUtils.saveOptIn(ctx, ((pe.g_2) user).g.f, this.flag);
		// The preference and opt-in updates above happen even when the fallback already reported
		// failure; only the callback is skipped then.
		if (!this.fired.compareAndSet(false, true)) return;
		this.handler.removeCallbacks(this.task);
		this.callback.onUserDoc(true, !this.flag2);
	}
}
