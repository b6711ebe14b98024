/*
 * Closes the current bottom sheet and reopens the email sheet with the same email, keepOpen flag
 * and onDone callback. It passes along the text typed so far, so the user can retry without
 * retyping. The third argument to showEmailSheet is false on every click.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

final class DismissAndRetryClickListener implements View.OnClickListener {
    private final BottomSheetDialog dialog;
    private final Activity activity;
    private final String email;
    private final boolean keepOpen;
    private final AccountSheet.InputField field;
    private final Runnable onDone;

    DismissAndRetryClickListener(final BottomSheetDialog dialog, Activity activity, String email, boolean keepOpen, AccountSheet.InputField field, Runnable onDone) {
        this.dialog = dialog;
        this.activity = activity;
        this.email = email;
        this.keepOpen = keepOpen;
        this.field = field;
        this.onDone = onDone;
    }

    @Override
    public void onClick(View view) {
        // A failure to dismiss is ignored so the email sheet still opens.
        try { dialog.dismiss(); } catch (Throwable ignored) {}
        String typed = field.value();
        AccountSheet.showEmailSheet(activity, email, false, keepOpen, typed, onDone);
    }
}
