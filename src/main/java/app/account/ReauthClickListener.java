/*
 * Click handler that disables its button and starts a task on the user from FirebaseAuth, routing
 * its completion through EmailChangeCompleteListener into a DialogDismissCallback built from the
 * dialog, completion runnable, password and flag.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public final class ReauthClickListener implements View.OnClickListener {
	public final TextView button;
	public final Activity activity;
	public final Dialog dialog;
	public final Runnable onDone;
	public final boolean flag;
	public final String password;

	public ReauthClickListener(final TextView button, final Activity activity, final Dialog dialog,
			final Runnable onDone, final boolean enabled, final String password) {
		this.button = button;
		this.activity = activity;
		this.dialog = dialog;
		this.onDone = onDone;
		this.flag = enabled;
		this.password = password;
	}

	@Override
	public final void onClick(View v) {
		final TextView btn = this.button;
		// A disabled button means a request is already running, so extra taps are dropped.
		if (!btn.isEnabled()) return;
		btn.setEnabled(false);
		final Activity a = this.activity;
		final DialogDismissCallback cb = new DialogDismissCallback(
			a, this.dialog, this.onDone, this.password, this.flag);
		final oe.q_2 user = FirebaseAuth.getInstance().d();
		// With no user from d(), the g.l flag set, or a google.com provider, the callback gets
		// "failed" and no task starts.
		if (user == null || ((pe.g_2) user).g.l || AccountUtils.hasProvider(user, "google.com")) {
			cb.onResult("failed");
			return;
		}
		user.v().addOnCompleteListener(new EmailChangeCompleteListener(a, cb));
	}
}
