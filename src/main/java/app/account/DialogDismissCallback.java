/*
 * Closes the dialog, runs onDone, then reopens the email sheet in "change" mode with the stored
 * flag and text.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;

/** Dismisses the dialog, runs the callback, then reopens the email sheet in "change" mode. */
public final class DialogDismissCallback implements AccountUtils.ResultCallback {
    public final Dialog dialog;
    public final Runnable onDone;
    public final Activity activity;
    public final boolean flag;
    public final String text;

    public DialogDismissCallback(Activity a, Dialog d, Runnable r, String t, boolean f) {
        dialog = d;
        onDone = r;
        activity = a;
        flag = f;
        text = t;
    }

    @Override
    public final void onResult(String r) {
        // A failing dismiss is swallowed so the callback and the sheet still run.
        try {
            dialog.dismiss();
        } catch (Throwable e) {
        }
        Runnable r2 = onDone;
        if (r2 != null) {
            r2.run();
        }
        // The status is ignored: the sheet reopens for every result, and it receives the same
        // onDone that has just run.
        AccountSheet.showEmailSheet(activity, "change", true, flag, text, r2);
    }
}
