/*
 * Handles the outcome of the request started by EmailChangeClickListener: an empty result closes
 * the dialog and shows the check-email screen, while any other string is shown as a sign-in error.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public final class ReauthResultCallback implements AccountUtils.ResultCallback {
	public final TextView button;
	public final Dialog dialog;
	public final Activity activity;
	public final String email;
	public final boolean flag;
	public final String password;
	public final Runnable onDone;

	public ReauthResultCallback(final Activity activity, final Dialog dialog, final TextView button,
			final Runnable onDone, final String email, final String password,
			final boolean enabled) {
		this.button = button;
		this.dialog = dialog;
		this.activity = activity;
		this.email = email;
		this.flag = enabled;
		this.password = password;
		this.onDone = onDone;
	}

	@Override
	public final void onResult(String result) {
		final Dialog d = this.dialog;
		// The button is re-enabled before branching so it works again after both success and
		// error.
		this.button.setEnabled(true);
		if ("".equals(result)) {
			try {
				// A throw from dismiss is ignored so the check-email screen still opens.
				d.dismiss();
			} catch (Throwable ignored) { }
			AccountSheet.showCheckEmail(this.activity, this.email, false,
				this.flag, this.password, this.onDone);
			return;
		}
		AccountSheet.showSignInError(this.activity, result);
	}
}
