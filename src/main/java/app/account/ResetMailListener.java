/*
 * Maps the status from AccountMailer to a result: 200 logs two events and reports "ok", 429
 * reports "too_many", and any other status, such as 500, falls back to FirebaseAuth's e request
 * for the same address.
 */
package app.account;

import android.content.Context;
import android.util.Log;

import app.quran.ui.CallbackAdapter;

import com.google.firebase.auth.FirebaseAuth;

public final class ResetMailListener implements AccountMailer.ResultCallback {
	public final Context context;
	public final String email;
	public final AccountUtils.ResultCallback callback;

	public ResetMailListener(final Context context, final String email, final AccountUtils.ResultCallback callback) {
		this.context = context;
		this.callback = callback;
		this.email = email;
	}

	@Override
	public final void onResult(final int status, final String emailDomain) {
		final AccountUtils.ResultCallback cb = this.callback;
		final Context ctx = this.context;
		if (status == 200) {
			AccountUtils.logEvent(ctx, "AND_Account_Email_Reset");
			AccountUtils.logEvent(ctx, "AND_Account_Ses_Reset_ok");
			cb.onResult("ok");
			return;
		}
		// A rate limit ends here without the fallback request.
		if (status == 429) {
			cb.onResult("too_many");
			return;
		}
		Log.w("Account", "own reset mail: " + status + " " + emailDomain + " - Firebase sends it");
		AccountUtils.logEvent(ctx, "AND_Account_Ses_Reset_fallback");
		// The language code is applied before the fallback starts; its success goes to
		// SignInResultHandler and its failure to CallbackAdapter with 3.
		AccountUtils.applyLanguageCode(ctx);
		FirebaseAuth.getInstance().e(this.email)
			.addOnSuccessListener(new SignInResultHandler(ctx, cb))
			.addOnFailureListener(new CallbackAdapter(cb, 3));
	}
}
