/*
 * Dismisses the held dialog on click; action 0, action 1 and any other value all end in the same
 * dismiss call, so the action value does not change the result.
 */
package app.quran.ui;

import android.app.Dialog;
import android.view.View;

public final class DescriptionOnAdClosed implements View.OnClickListener {
    public final int action;
    /**
     * Must be non-null by click time, since every path calls dismiss on it.
     */
    public final Dialog dialog;

    public DescriptionOnAdClosed(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            case 1: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            default:
        }
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
