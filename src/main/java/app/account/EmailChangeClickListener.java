/*
 * Click handler that disables its button and calls AccountUtils.sendPasswordReset for the captured
 * address, giving the dialog, button, password, flag and completion runnable to a
 * ReauthResultCallback that handles the outcome.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class EmailChangeClickListener implements View.OnClickListener {
	public final Activity activity;
	public final Dialog dialog;
	public final TextView button;
	public final Runnable onDone;
	public final String email;
	public final String password;
	public final boolean flag;

	public EmailChangeClickListener(final Activity activity, final Dialog dialog, final TextView button,
			final Runnable onDone, final String email, final String password, final boolean enabled) {
		this.button = button;
		this.activity = activity;
		this.email = email;
		this.dialog = dialog;
		this.flag = enabled;
		this.password = password;
		this.onDone = onDone;
	}

	@Override
	public final void onClick(View v) {
		final TextView btn = this.button;
		// Disabling first blocks repeat taps while the request runs; ReauthResultCallback
		// re-enables the button whatever the result.
		btn.setEnabled(false);
		final Activity a = this.activity;
		final Dialog d = this.dialog;
		final Runnable onDone = this.onDone;
		// The address is the one captured at construction, not read again from any field.
		final String mail = this.email;
		final String password = this.password;
		final boolean enabled = this.flag;
		AccountUtils.sendPasswordReset(a, mail,
				new ReauthResultCallback(a, d, btn, onDone, mail, password, enabled));
	}
}
