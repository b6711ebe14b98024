/*
 * Sends a password-reset email for the address typed in the field. An invalid address only shows
 * an error. A valid one clears the error, puts the form into its busy state and starts
 * sendPasswordReset, whose result goes to SheetResultHandler together with the sheet, the typed
 * address, newAccount, the original email, onDone and the field.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

final class SubmitEmailClickListener implements View.OnClickListener {
    private final AccountSheet.InputField emailField;
    private final Activity activity;
    private final TextView progressView;
    private final BottomSheetDialog sheet;
    private final boolean newAccount;
    private final String email;
    private final Runnable onDone;

    SubmitEmailClickListener(AccountSheet.InputField emailField, Activity activity, TextView progressView, BottomSheetDialog sheet, boolean newAccount, String email, Runnable onDone) {
        this.emailField = emailField;
        this.activity = activity;
        this.progressView = progressView;
        this.sheet = sheet;
        this.newAccount = newAccount;
        this.email = email;
        this.onDone = onDone;
    }

    @Override
    public void onClick(View view) {
        String address = emailField.value();
        if (!AccountSheet.isValidEmail(address)) {
            emailField.setError(activity.getString(R.string.acc_e_bad_email));
            // Returning here leaves the form out of its busy state and makes no request.
            return;
        }
        emailField.setError(null);
        TextView progress = progressView;
        AccountSheet.setFormBusy(progress, true);
        AccountUtils.sendPasswordReset(activity, address,
                new SheetResultHandler(progress, sheet, activity, address, newAccount, email, onDone, emailField));
    }
}
