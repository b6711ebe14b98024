/*
 * Handles clicks for the email sign-in form. It validates the email and password, marks the form
 * busy, and then runs a Firebase email/password sign-in. Validation stops at the first bad field:
 * the password is checked only after the email passes, and each passing field's error is cleared.
 * Early results ("failed" when the debug check is off, "network" when offline) go into the same
 * VerifyResultCallback that receives the server's outcome. That callback also sees success through
 * EmailSignInSuccessListener and failure through LruCollectTask.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.cards3.LruCollectTask;

import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.auth.FirebaseAuth;

public final class EmailSignInClick implements View.OnClickListener {
    public final AccountSheet.InputField emailField;
    public final Dialog dialog;
    public final AccountSheet.InputField passwordField;
    public final TextView progressView;
    public final Activity activity;
    public final Runnable onSuccess;
    public final boolean flag;

    public EmailSignInClick(AccountSheet.InputField emailField, AccountSheet.InputField passwordField, Activity activity, TextView progressView, boolean flag, Dialog dialog, Runnable onSuccess) {
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.activity = activity;
        this.progressView = progressView;
        this.flag = flag;
        this.dialog = dialog;
        this.onSuccess = onSuccess;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AccountSheet.InputField emailField = this.emailField;
        String email = emailField.value();
        AccountSheet.InputField passwordField = this.passwordField;
        // The password is read raw and never trimmed. The email is trimmed only for the request.
        String password = passwordField.input.getText().toString();
        Activity activity = this.activity;
        if (!AccountSheet.isValidEmail(email)) {
            emailField.setError(activity.getString(R.string.acc_e_bad_email));
        } else {
            emailField.setError(null);
            // Only emptiness is checked, so a password made only of spaces passes.
            if (password.isEmpty()) {
                passwordField.setError(activity.getString(R.string.acc_e_enter_password));
            } else {
                passwordField.setError(null);
                TextView progressView = this.progressView;
                // Busy is set before any result can arrive, including the immediate ones just
                // below.
                AccountSheet.setFormBusy(progressView, true);
                boolean flag = this.flag;
                VerifyResultCallback listener = new VerifyResultCallback(progressView, activity, email, password, this.dialog, this.onSuccess, flag, passwordField, emailField);
                // When isDebugAccountEnabled() returns false, the flow reports "failed" without
                // contacting Firebase.
                if (!AccountUtils.isDebugAccountEnabled()) {
                    listener.onResult("failed");
                } else if (!AccountUtils.isNetworkAvailable(activity)) {
                    listener.onResult("network");
                } else {
                    AccountUtils.logEvent(activity, "AND_Account_Email_SignIn_Start");
                    FirebaseAuth auth = FirebaseAuth.getInstance();
                    // The callback was given the untrimmed email, while the sign-in request uses
                    // this trimmed copy.
                    String trimmed = email.trim();
                    com.google.android.gms.common.internal.r_2.f(trimmed);
                    com.google.android.gms.common.internal.r_2.f(password);
                    String firebaseKey = auth.j;
                    // auth.j is read once and passed both into the b_2 request and to its a(...)
                    // call, together with auth.m.
                    new com.google.firebase.auth.b_2(auth, trimmed, false, null, password, firebaseKey).a(auth, firebaseKey, auth.m).addOnSuccessListener(new EmailSignInSuccessListener(activity, flag, listener)).addOnFailureListener(new LruCollectTask(activity, listener));
                }
            }
        }
    }
}
