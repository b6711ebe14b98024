package app.quran.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog a cancel or "not now" button sits in (kinds 1 and 2).
 */
public final class DialogDismissListener2 implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener2(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
