package app.settings2;

import android.app.Dialog;
import android.view.View;

/**
 * The confirm button of the language switch sheet. Kind 1, the only one used, closes the sheet
 * and then runs the confirmed action.
 */
public final class ArabicText implements View.OnClickListener {
    public final Dialog dialog;
    public final Runnable action;
    public final int kind;

    public ArabicText(Dialog dialog, Runnable action, int kind) {
        this.dialog = dialog;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 1) {
            dialog.dismiss();
            action.run();
        }
    }
}
