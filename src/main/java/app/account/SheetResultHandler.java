/*
 * Callback for an email request made from a sheet. It first clears the busy state, then acts on
 * the result. "ok" closes the sheet and shows the check-email step. "bad_email" flags the email
 * field and leaves the sheet open. Any other value goes to showSignInError.
 */
package app.account;

import android.app.Activity;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetResultHandler implements AccountUtils.ResultCallback {
    public final BottomSheetDialog sheet;
    public final Activity activity;
    public final String email;
    public final boolean restore;
    public final String password;
    public final Runnable onSuccess;
    public final AccountSheet.InputField emailErrorField;
    public final TextView statusView;

    public SheetResultHandler(TextView statusView, BottomSheetDialog sheet, Activity activity,
                       String email, boolean restore, String password,
                       Runnable onSuccess, AccountSheet.InputField emailErrorField) {
        this.statusView = statusView;
        this.sheet = sheet;
        this.activity = activity;
        this.email = email;
        this.restore = restore;
        this.password = password;
        this.onSuccess = onSuccess;
        this.emailErrorField = emailErrorField;
    }

    @Override
    public void onResult(String error) {
        // Re-enables the form before branching, whatever the outcome.
        AccountSheet.setFormBusy(statusView, false);
        if ("ok".equals(error)) {
            try {
                // Errors from dismiss are ignored so the check-email step still appears.
                sheet.dismiss();
            } catch (Throwable ignored) {
            }
            // Passes false as the third argument, along with the stored restore flag, password and
            // callback.
            AccountSheet.showCheckEmail(activity, email, false, restore, password, onSuccess);
        } else if ("bad_email".equals(error)) {
            String m = activity.getString(R.string.acc_e_bad_email);
            emailErrorField.setError(m);
        } else {
            AccountSheet.showSignInError(activity, error);
        }
    }
}
