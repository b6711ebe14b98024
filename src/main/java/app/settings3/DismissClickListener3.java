/*
 * Click listener that dismisses the dialog it was built with, no matter which view was clicked.
 */
package app.settings3;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener3 implements View.OnClickListener {
    public DismissClickListener3(Dialog dialog) {
        this.dialog = dialog;
    }
    public final Dialog dialog;
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
