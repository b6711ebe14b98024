package app.dialogs;

import android.app.Activity;
import android.app.Dialog;

import app.account.AccountSheet;

/**
 * Runs once the password save after an email sign-in is done: closes the sign-in dialog, then
 * confirms the account with the sign-in's result ("ok" or, for a new account, "ok_new").
 */
public final class DialogResultTask implements Runnable {
    public final Dialog dialog;
    public final Activity activity;
    public final String result;
    public final Runnable onDone;

    public DialogResultTask(Dialog dialog, Activity activity, String result, Runnable onDone, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.result = result;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        // A failing dismiss is swallowed, so the confirmation still follows.
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        AccountSheet.confirmAccount(activity, result, onDone);
    }
}
