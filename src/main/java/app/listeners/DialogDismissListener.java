/*
 * Dismisses the dialog handed to the constructor when clicked; the kind value only selects a
 * switch branch, and each branch dismisses.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it was built with. */
public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    /**
     * The dialog is held for the listener's lifetime.
     */
    public DialogDismissListener(Dialog d, int k) {
        this.kind = k;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
