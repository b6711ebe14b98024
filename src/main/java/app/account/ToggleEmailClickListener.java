/*
 * Click handler for switching a form between two modes: it records the chosen mode and runs the
 * action, then, if the mode differs from the holder's, keeps the typed address and runs the
 * rebuild runnable.
 */
package app.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.R;

import androidx.credentials.playservices.d_2;
import app.cards3.ActivityLaunchTask;

public final class ToggleEmailClickListener implements View.OnClickListener {
	public final boolean[] state;
	public final boolean flag;
	public final ActivityLaunchTask action;
	public final d_2 holder;

	public ToggleEmailClickListener(final boolean[] state, final boolean enabled,
			final ActivityLaunchTask action, final d_2 holder) {
		this.state = state;
		this.flag = enabled;
		this.action = action;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		final boolean[] state = this.state;
		final boolean enabled = this.flag;
		// state[0] and the action are updated on every click, even when the mode does not change.
		state[0] = enabled;
		this.action.run();
		final d_2 holder = this.holder;
		final boolean[] ref = (boolean[]) holder.panel;
		final LinearLayout formContainer = (LinearLayout) holder.cancel;
		final String[] email = (String[]) holder.executor;
		final Runnable[] dialog = (Runnable[]) holder.callback;
		if (enabled == ref[0]) return;
		// keep the typed address when the form is rebuilt
		final EditText emailField = (EditText) formContainer.findViewById(
			R.id.accFieldEmail);
		// A missing field leaves the earlier email[0] in place.
		if (emailField != null) email[0] = emailField.getText().toString();
		// ref[0] is set before the rebuild so a repeated click with the same mode stops at the
		// check above.
		ref[0] = enabled;
		dialog[0].run();
	}
}
