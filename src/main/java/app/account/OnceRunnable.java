/*
 * Fallback runnable that reports a failed user document sync once, marking the sync pending with
 * the opt-in flag and calling onUserDoc(false, !docPreexisted).
 */
package app.account;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceRunnable implements Runnable {
	public final AtomicBoolean fired;
	public final Context context;
	public final boolean flag;
	public final AccountUtils.UserDocCallback callback;
	public final boolean flag2;

	public OnceRunnable(final AtomicBoolean fired, final Context context,
			final boolean marketingOptIn, final AccountUtils.UserDocCallback callback,
			final boolean docPreexisted) {
		this.fired = fired;
		this.context = context;
		this.flag = marketingOptIn;
		this.callback = callback;
		this.flag2 = docPreexisted;
	}

	@Override
	public final void run() {
		// The first holder of the shared flag to set it wins; a later run returns at once.
		if (!this.fired.compareAndSet(false, true)) return;
		final Context ctx = this.context;
		AccountUtils.markUserDocPending(ctx, this.flag);
		this.callback.onUserDoc(false, !this.flag2);
	}
}
