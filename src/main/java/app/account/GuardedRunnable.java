/*
 * Runnable that starts a verification check once per shared flag: the first run marks the form
 * busy and calls AccountUtils.checkVerified, passing the same flag array on to
 * AccountStatusCallback.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public final class GuardedRunnable implements Runnable {
	public final boolean[] ran;
	public final TextView button;
	public final Activity activity;
	public final Dialog dialog;
	public final Runnable onDone;

	public GuardedRunnable(final Activity activity, final Dialog dialog, final TextView button,
			final Runnable onDone, final boolean[] guardFlag) {
		this.ran = guardFlag;
		this.button = button;
		this.activity = activity;
		this.dialog = dialog;
		this.onDone = onDone;
	}

	@Override
	public final void run() {
		final boolean[] ran = this.ran;
		// The array is shared by reference, so any holder of it can block the next run or, by
		// clearing it, allow one.
		if (ran[0]) return;
		ran[0] = true;
		final TextView btn = this.button;
		AccountSheet.setFormBusy(btn, true);
		final Activity a = this.activity;
		final Dialog d = this.dialog;
		final Runnable onDone = this.onDone;
		AccountUtils.checkVerified(a, new AccountStatusCallback(a, d, btn, onDone, ran));
	}
}
