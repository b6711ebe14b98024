/*
 * Turns a result string from the account-deletion flow into feedback on the settings screen. Every
 * call first makes the button usable again, then chooses by exact string match. "ok", "partly" and
 * "signed_out" also run onDone. Only "ok" and "signed_out" dismiss the dialog. Any string not
 * listed, except "cancelled", shows the generic failure toast, and "cancelled" shows nothing.
 */
package app.account;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.Settingview;

public final class DeleteAccountCallback implements AccountUtils.ResultCallback {
    public final Settingview settingsView;
    public final Dialog dialog;
    public final TextView button;
    /**
     * May be null. For a "wrong" result, a null field means a toast is shown instead of an inline
     * error.
     */
    public final AccountSheet.InputField errorCallback;
    public final DeferredActionRunnable3 onDone;

    public DeleteAccountCallback(Dialog dialog, TextView button, DeferredActionRunnable3 onDone, Settingview settingsView, AccountSheet.InputField errorCallback) {
        this.button = button;
        this.dialog = dialog;
        this.settingsView = settingsView;
        this.onDone = onDone;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onResult(String result) {
        // The button is restored before any branch runs. This way even "cancelled" and the early
        // return for "wrong" leave it enabled and fully opaque.
        button.setEnabled(true);
        button.setAlpha(1f);

        if ("ok".equals(result)) {
            AccountSheet.recordTimestamp();
            // Errors from dismiss are ignored, so the toast and onDone still run if the dialog is
            // already gone.
            try {
                dialog.dismiss();
            } catch (Throwable t) {
            }
            AccountSheet.showToast(settingsView, R.string.acc_deleted);
            onDone.run();
        } else if ("network".equals(result)) {
            AccountSheet.showToast(settingsView, R.string.acc_no_connection);
        } else if ("busy".equals(result)) {
            AccountSheet.showToast(settingsView, R.string.acc_backing_up);
        } else if ("wrong_account".equals(result)) {
            // The message is formatted with the current user's email. It uses an empty string when
            // there is no user info.
            AccountUtils.UserInfo acc = AccountUtils.currentUserInfo();
            try {
                Toast.makeText(settingsView, settingsView.getString(R.string.acc_delete_wrong_account, acc == null ? "" : acc.email), Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
            }
        } else if ("partly".equals(result)) {
            AccountSheet.showToast(settingsView, R.string.acc_delete_partly);
            onDone.run();
        } else if ("signed_out".equals(result)) {
            // Signs out locally before dismissing and reporting, so onDone runs with no user
            // signed in.
            AccountUtils.signOut(settingsView);
            try {
                dialog.dismiss();
            } catch (Throwable t) {
            }
            AccountSheet.showToast(settingsView, R.string.acc_signed_out);
            onDone.run();
        } else if ("wrong".equals(result)) {
            // A "wrong" result puts the error on the input field and returns. The failure toast is
            // used only when no field was supplied.
            AccountSheet.InputField errorField = errorCallback;
            if (errorField != null) {
                errorField.setError(settingsView.getString(R.string.acc_e_delete_wrong));
                return;
            }
            AccountSheet.showToast(settingsView, R.string.acc_failed);
        } else if ("too_many".equals(result)) {
            AccountSheet.showToast(settingsView, R.string.acc_e_too_many);
        } else if (!"cancelled".equals(result)) {
            AccountSheet.showToast(settingsView, R.string.acc_failed);
        }
    }
}
