/*
 * Relays an account step's result to a DeleteAccountCallback, mapping a failure to a reason or, on
 * "ok", waiting on a task from the Firestore document before moving on.
 */
package app.account;

import com.PriteDex.Settingview;

public final class CredentialRestoreCallback implements AccountUtils.ResultCallback {
	public final DeleteAccountCallback target;
	public final com.google.firebase.firestore.a_2 firestoreDoc;
	public final oe.q_2 user;
	public final Settingview settings;

	public CredentialRestoreCallback(final DeleteAccountCallback target,
			final com.google.firebase.firestore.a_2 firestoreDoc,
			final oe.q_2 user, final Settingview settings) {
		this.target = target;
		this.firestoreDoc = firestoreDoc;
		this.user = user;
		this.settings = settings;
	}

	@Override
	public final void onResult(String result) {
		// Null and unknown results become "partly"; only "network" passes through unchanged.
		if (!"ok".equals(result)) {
			this.target.onResult("network".equals(result) ? "network" : "partly");
			return;
		}
		final oe.q_2 user = this.user;
		final Settingview settings = this.settings;
		// target, user and settings are handed on once the task from firestoreDoc.b() completes.
		AccountUtils.waitForTask(this.firestoreDoc.b(),
			new androidx.credentials.playservices.controllers.CreateRestoreCredential.b_2(this.target, user, settings));
	}
}
