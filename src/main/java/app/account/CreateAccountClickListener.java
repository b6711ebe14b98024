/*
 * Validates the email and password fields when the create button is clicked and, if both pass,
 * starts email account creation through Firebase Auth. Every outcome, including the early "failed"
 * and "network" results, goes through one AccountResultHandler built with the progress view, the
 * credentials, the dialog and both fields. A successful request continues in
 * PasswordLinkSuccessListener with the typed name, and a failure goes to a ListenerHolder holding
 * the same handler.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.messaging.ListenerHolder;
import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.auth.FirebaseAuth;

final class CreateAccountClickListener implements View.OnClickListener {
    private final AccountSheet.InputField emailField;
    private final AccountSheet.InputField passwordField;
    private final Activity activity;
    private final TextView progressView;
    private final AccountSheet.InputField nameField;
    private final boolean newAccount;
    private final Dialog dialog;
    private final Runnable onDone;
    private final String language;

    CreateAccountClickListener(AccountSheet.InputField emailField, AccountSheet.InputField passwordField, Activity activity, TextView progressView, AccountSheet.InputField nameField, boolean newAccount, Dialog dialog, Runnable onDone, String language) {
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.activity = activity;
        this.progressView = progressView;
        this.nameField = nameField;
        this.newAccount = newAccount;
        this.dialog = dialog;
        this.onDone = onDone;
        this.language = language;
    }

    @Override
    public void onClick(View view) {
        String emailValue = emailField.value();
        // The password is read straight from the input without trimming, so leading or trailing
        // spaces count toward the 8-character minimum and are sent as typed.
        String passwordValue = passwordField.input.getText().toString();
        // Both fields are checked before anything is decided, so each shows its own error in the
        // same click; a passing field has any old error cleared.
        boolean valid = true;
        if (!AccountSheet.isValidEmail(emailValue)) {
            emailField.setError(activity.getString(R.string.acc_e_bad_email));
            valid = false;
        } else {
            emailField.setError(null);
        }
        if (passwordValue.length() < 8) {
            // The minimum of 8 is passed through formatNumberByLocale so the digit in the message
            // follows the locale.
            passwordField.setError(activity.getString(R.string.acc_e_short, ReminderUtils.formatNumberByLocale(8)));
            valid = false;
        } else {
            passwordField.setError(null);
        }
        if (valid) {
            TextView progress = progressView;
            AccountSheet.setFormBusy(progress, true);
            String name = nameField.value();
            final Activity activity = this.activity;
            // newAccount goes both to the result handler and to PasswordLinkSuccessListener, where
            // it is stored as the verify opt-in.
            final boolean showGoogle = newAccount;
            AccountResultHandler callback = new AccountResultHandler(progress, activity, emailValue, passwordValue, dialog, showGoogle, onDone, language, emailField, passwordField);
            // When isDebugAccountEnabled returns false the handler gets "failed" at once and no
            // request is made; without a network it gets "network" instead.
            if (!AccountUtils.isDebugAccountEnabled()) {
                callback.onResult("failed");
            } else if (!AccountUtils.isNetworkAvailable(activity)) {
                callback.onResult("network");
            } else {
                AccountUtils.logEvent(activity, "AND_Account_Email_Create_Start");
                FirebaseAuth auth = FirebaseAuth.getInstance();
                // Only the trimmed email is sent, while the password keeps its exact text.
                String emailTrim = emailValue.trim();
                com.google.android.gms.common.internal.r_2.f(emailTrim);
                com.google.android.gms.common.internal.r_2.f(passwordValue);
                new com.google.firebase.auth.e_2(auth, emailTrim, passwordValue).a(auth, auth.j, auth.n)
                        .addOnSuccessListener(new PasswordLinkSuccessListener(activity, showGoogle, auth, name, callback))
                        .addOnFailureListener(new ListenerHolder(activity, callback));
            }
        }
    }
}
