/*
 * Click handler that closes a dialog and, unless notifyOnClick is set, reopens the email sheet
 * with the captured email, retry flag, source and completion runnable.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
	public final Dialog dialog;
	public final boolean notifyOnClick;
	public final Activity activity;
	public final String email;
	public final boolean retry;
	public final String source;
	public final Runnable onDone;

	public DismissDialogClickListener(final Dialog dialog, final boolean notifyOnClick, final Activity activity,
			final String email, final boolean retry, final String source, final Runnable onDone) {
		this.dialog = dialog;
		this.notifyOnClick = notifyOnClick;
		this.activity = activity;
		this.email = email;
		this.retry = retry;
		this.source = source;
		this.onDone = onDone;
	}

	@Override
	public final void onClick(View v) {
		final Dialog d = this.dialog;
		// A throw from dismiss is swallowed so the email sheet below can still open.
		try {
			d.dismiss();
		} catch (Throwable ignored) { }
		if (!this.notifyOnClick) {
			// The third argument is always false here.
			AccountSheet.showEmailSheet(this.activity, this.email, false, this.retry, this.source, this.onDone);
		}
	}
}
