/*
 * Click listener that dismisses the sheet and opens the email sheet with true as the third
 * argument and an empty password, for the stored email and callback.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetOptionClick implements View.OnClickListener {
    public final BottomSheetDialog sheet;
    public final Activity activity;
    public final String email;
    public final boolean[] restore;
    public final Runnable onSuccess;

    public SheetOptionClick(BottomSheetDialog sheet, Activity activity, String email, boolean[] restore, Runnable onSuccess) {
        this.sheet = sheet;
        this.activity = activity;
        this.email = email;
        this.restore = restore;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // restore[0] is read at click time, so a change made after construction is honoured.
        AccountSheet.showEmailSheet(activity, email, true, restore[0], "", onSuccess);
    }
}
