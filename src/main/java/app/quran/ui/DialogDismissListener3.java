/*
 * Click listener that dismisses the dialog it was built with when the bound view is clicked.
 */
package app.quran.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener3 implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener3(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
