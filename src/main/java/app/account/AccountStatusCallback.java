/*
 * Handles the result of an account check started from a dialog. It first clears the caller's busy
 * flag and the form's busy state. On "ok" or "ok_new" it dismisses the dialog and confirms the
 * account, on "not_yet" it shows a long toast, it stays silent on "busy", and it shows a sign-in
 * error for anything else.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

final class AccountStatusCallback implements AccountUtils.ResultCallback {
    private final boolean[] busy;
    private final TextView view;
    private final Dialog dialog;
    private final Activity activity;
    private final Runnable onDone;

    AccountStatusCallback(Activity activity, Dialog dialog, TextView view, Runnable onDone, boolean[] busy) {
        this.busy = busy;
        this.view = view;
        this.dialog = dialog;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onResult(String result) {
        final Dialog dialog = this.dialog;
        // busy is a one-element array shared with the caller; clearing index 0 before any branch
        // lets a new check start whatever the outcome.
        this.busy[0] = false;
        AccountSheet.setFormBusy(view, false);
        boolean success = "ok".equals(result) || "ok_new".equals(result);
        final Activity activity = this.activity;
        final Runnable onDone = this.onDone;
        if (success) {
            try {
                // A failure to dismiss is swallowed so confirmAccount still runs with the same
                // result string.
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
            AccountSheet.confirmAccount(activity, result, onDone);
        } else if ("not_yet".equals(result)) {
            String msg = activity.getString(R.string.acc_e_not_yet);
            try {
                // A failure to show it is ignored.
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            } catch (Throwable ignored) {
            }
        } else if (!"busy".equals(result)) {
            // Reached for any result other than the two success strings, "not_yet" and "busy",
            // including null.
            AccountSheet.showSignInError(activity, result);
        }
    }
}
