package app.verify;

import android.app.Activity;
import android.app.Dialog;

import app.account.AccountSheet;
import app.account.AccountUtils;

/**
 * The check made when the confirm-email dialog regains focus (back from the mail app): a confirmed
 * account closes the dialog and goes on; any other answer stays silent, since the user did not
 * ask, and lets the next focus check again.
 */
public final class VerifiedOnFocusCallback implements AccountUtils.ResultCallback {
    public final boolean[] focusHandled;
    public final Dialog dialog;
    public final Activity activity;
    public final Runnable onDone;

    public VerifiedOnFocusCallback(boolean[] focusHandled, Dialog dialog, Activity activity, Runnable onDone) {
        this.focusHandled = focusHandled;
        this.dialog = dialog;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onResult(String result) {
        focusHandled[0] = false;
        if ("ok".equals(result) || "ok_new".equals(result)) {
            // A failing dismiss is ignored so the account is still confirmed.
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
            AccountSheet.confirmAccount(activity, result, onDone);
        }
    }
}
