/*
 * Click listener that starts sign-in for the stored form, sheet and callback.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShowFormClick implements View.OnClickListener {
    public final Activity activity;
    public final LinearLayout form;
    public final boolean[] restore;
    public final BottomSheetDialog sheet;
    public final Runnable onSuccess;

    public ShowFormClick(Activity activity, LinearLayout form, boolean[] restore, BottomSheetDialog sheet, Runnable onSuccess) {
        this.activity = activity;
        this.form = form;
        this.restore = restore;
        this.sheet = sheet;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onClick(View v) {
        // restore[0] is read when the click happens, so it reflects any update made to the shared
        // array after construction.
        AccountSheet.startSignIn(activity, form, restore[0], sheet, onSuccess);
    }
}
