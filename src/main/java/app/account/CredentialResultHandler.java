/*
 * Receives the result of the Google credential request. A null token is logged as a sign-in event
 * named after the status and passed to the callback. A token is exchanged for a Firebase sign-in.
 */
package app.account;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import app.messaging.SignInHandler;

/** Signs in to Firebase with the Google ID token from Credential Manager, or reports the failure. */
public final class CredentialResultHandler implements AccountUtils.CredentialListener {
    public final Activity activity;
    public final SignUpResultHandler callback;
    public final boolean optIn;

    public CredentialResultHandler(Activity a, SignUpResultHandler r, boolean o) {
        activity = a;
        callback = r;
        optIn = o;
    }

    @Override
    public final void onCredential(String token, String status) {
        SignUpResultHandler r = callback;
        Activity a = activity;
        // The status here comes from requestGoogleCredential, e.g. "cancelled" logs
        // AND_Account_SignIn_cancelled.
        if (token == null) {
            AccountUtils.logEvent(a, "AND_Account_SignIn_".concat(status));
            r.onResult(status);
            return;
        }
        oe.t_2 cred = new oe.t_2(token, null);
        // Both success listeners run on sign-in, and SignInSuccessListener then ensures the user
        // doc. Failures go to SignInHandler with the same callback.
        FirebaseAuth.getInstance().f(cred).addOnSuccessListener(new androidx.credentials.playservices.q_2(a, 7))
                .addOnSuccessListener(new SignInSuccessListener(a, r, optIn)).addOnFailureListener(new SignInHandler(a, r));
    }
}
