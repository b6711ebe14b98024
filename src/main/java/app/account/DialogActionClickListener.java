/*
 * Click handler that starts sign-in from a dialog by passing the activity, form container, flag,
 * dialog and completion runnable it was built with to AccountSheet.startSignIn.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

public final class DialogActionClickListener implements View.OnClickListener {
	public final Activity activity;
	public final LinearLayout container;
	public final boolean flag;
	public final Dialog dialog;
	public final Runnable onDone;

	public DialogActionClickListener(final Activity activity, final LinearLayout formContainer, final boolean enabled,
			final Dialog dialog, final Runnable onDone) {
		this.activity = activity;
		this.container = formContainer;
		this.flag = enabled;
		this.dialog = dialog;
		this.onDone = onDone;
	}

	@Override
	public final void onClick(View v) {
		final Dialog d = this.dialog;
		final Runnable onDone = this.onDone;
		// Every click passes the same captured dialog and onDone to the sign-in step.
		AccountSheet.startSignIn(this.activity, this.container, this.flag, d, onDone);
	}
}
