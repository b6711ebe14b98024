/*
 * Click listener that closes a dialog and reopens the email sheet for the stored email, restore
 * flag, password and callback. Its third argument to showEmailSheet is false, whereas
 * SheetOptionClick passes true.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DismissThenSignInClick implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final String email;
    public final boolean restore;
    public final String password;
    public final Runnable onSuccess;

    public DismissThenSignInClick(Dialog dialog, Activity activity, String email,
                           boolean restore, String password, Runnable onSuccess) {
        this.dialog = dialog;
        this.activity = activity;
        this.email = email;
        this.restore = restore;
        this.password = password;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onClick(View v) {
        try {
            // A failed dismiss is ignored so the email sheet still opens.
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        AccountSheet.showEmailSheet(activity, email, false, restore, password, onSuccess);
    }
}
