/*
 * Click handler for resending a verification email: taps during the cooldown are ignored,
 * otherwise the button is disabled and AccountUtils.requestVerificationEmail gets a
 * SendResultCallback holding the handler, button and countdown task.
 */
package app.account;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public final class RateLimitedClickListener implements View.OnClickListener {
	public final Activity activity;
	public final TextView button;
	public final Handler handler;
	public final AccountSheet.CountdownTask countdownTask;

	public RateLimitedClickListener(final Activity activity, final Handler handler,
			final TextView button, final AccountSheet.CountdownTask countdownTask) {
		this.activity = activity;
		this.button = button;
		this.handler = handler;
		this.countdownTask = countdownTask;
	}

	@Override
	public final void onClick(View v) {
		final Activity a = this.activity;
		if (AccountUtils.verifyCooldownRemaining(a) > 0L) {
			return;
		}
		final TextView btn = this.button;
		// Disabling before the request keeps a second tap from sending again while it is in
		// flight.
		btn.setEnabled(false);
		AccountUtils.requestVerificationEmail(a,
				new SendResultCallback(a, this.handler, btn, this.countdownTask));
	}
}
