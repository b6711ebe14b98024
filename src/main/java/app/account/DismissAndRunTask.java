/*
 * Runnable that closes the loading dialog, ignoring any error from doing so, then opens the email
 * confirmation step for the stored email with the same restore flag and success callback.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;

public final class DismissAndRunTask implements Runnable {
    public final Activity activity;
    public final Dialog loading;
    public final String email;
    public final boolean restore;
    public final Runnable onSuccess;

    public DismissAndRunTask(Activity activity, Dialog loading, Runnable onSuccess,
                      String email, boolean restore) {
        this.activity = activity;
        this.loading = loading;
        this.email = email;
        this.restore = restore;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        try {
            loading.dismiss();
        } catch (Throwable ignored) {
        }
        // Runs even if dismiss threw, so the confirmation always follows.
        AccountSheet.showEmailConfirm(activity, email, restore, onSuccess);
    }
}
