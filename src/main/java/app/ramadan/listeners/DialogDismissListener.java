/*
 * A View click listener bound to one Dialog, for buttons whose only job is to close it.
 */
package app.ramadan.listeners;

import android.app.Dialog;
import android.view.View;

// Dismisses the dialog whatever the action id is.
public final class DialogDismissListener implements View.OnClickListener {

    /**
     * This value only selects a switch branch and is not used for anything else.
     */
    public final int action;
    public final Dialog dialog;

    public DialogDismissListener(Dialog d, int action) {
        this.action = action;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
