/*
 * Reacts to the string result of an email sign-in attempt. It always clears the form's busy state
 * first. On success or "verify" it records a timestamp and saves the credentials, each with a
 * follow-up task chosen by the result. "wrong" and "bad_email" become field errors, and anything
 * else shows a sign-in error.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.dialogs.DialogResultTask;
import com.SydaTro.IslamicCalFree.R;

final class VerifyResultCallback implements AccountUtils.ResultCallback {
    private final TextView view;
    private final Activity activity;
    private final String email;
    private final String password;
    private final Dialog dialog;
    private final Runnable onDone;
    private final boolean keepOpen;
    private final AccountSheet.InputField emailField;
    private final AccountSheet.InputField passwordField;

    VerifyResultCallback(TextView view, Activity activity, String email, String password, Dialog dialog, Runnable onDone, boolean keepOpen, AccountSheet.InputField emailField, AccountSheet.InputField passwordField) {
        this.view = view;
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.dialog = dialog;
        this.onDone = onDone;
        this.keepOpen = keepOpen;
        this.emailField = emailField;
        this.passwordField = passwordField;
    }

    @Override
    public void onResult(String result) {
        AccountSheet.setFormBusy(view, false);
        boolean success = "ok".equals(result) || "ok_new".equals(result);
        final Activity activity = this.activity;
        final String email = this.email;
        final String password = this.password;
        final Dialog dialog = this.dialog;
        final Runnable onDone = this.onDone;
        if (success) {
            AccountSheet.recordTimestamp();
            // For "ok" and "ok_new" the result string is passed to DialogResultTask along with the
            // dialog and onDone.
            AccountSheet.savePassword(activity, email, password, new DialogResultTask(dialog, activity, result, onDone, 1));
        } else if ("verify".equals(result)) {
            AccountSheet.recordTimestamp();
            // For "verify" the follow-up is a DismissAndRunTask, which also gets the email and
            // keepOpen.
            AccountSheet.savePassword(activity, email, password, new DismissAndRunTask(activity, dialog, onDone, email, keepOpen));
            // onDone also runs here at once, without waiting for savePassword to finish; a null
            // onDone is skipped.
            if (onDone != null) onDone.run();
        } else if ("wrong".equals(result)) {
            String msg = activity.getString(R.string.acc_e_wrong);
            emailField.setError(msg);
        } else if ("bad_email".equals(result)) {
            passwordField.setError(activity.getString(R.string.acc_e_bad_email));
        } else {
            // Any other string, including null, goes to showSignInError.
            AccountSheet.showSignInError(activity, result);
        }
    }
}
