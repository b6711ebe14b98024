/*
 * Success listener that stores the captured opt-in flag for the address with
 * AccountUtils.saveOptIn, logs an On or Off event to match it and then reports an empty result
 * string to the callback.
 */
package app.account;

import com.PriteDex.Settingview;
import com.google.android.gms.tasks.OnSuccessListener;

public final class EmailSwitchSuccessListener implements OnSuccessListener {
	public final Settingview settings;
	public final String email;
	public final boolean enabled;
	public final AccountUtils.ResultCallback callback;

	public EmailSwitchSuccessListener(final Settingview settings, final String email,
			final boolean enabled, final AccountUtils.ResultCallback callback) {
		this.settings = settings;
		this.email = email;
		this.enabled = enabled;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object result) {
		final Settingview settings = this.settings;
		final String email = this.email;
		final boolean enabled = this.enabled;
		// The cast only holds for a null or Void task result; any other type would throw
		// ClassCastException here.
		final Void ignored = (Void) result;
		AccountUtils.saveOptIn(settings, email, enabled);
		AccountUtils.logEvent(settings, enabled ? "AND_Account_Email_On" : "AND_Account_Email_Off");
		this.callback.onResult("");
	}
}
