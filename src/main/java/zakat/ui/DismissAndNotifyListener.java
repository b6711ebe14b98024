/*
 * The index is fixed at construction, so each option row needs its own instance. The
 * ActionListener's onMonthSelected receives that index only after the dialog has been dismissed.
 */
package zakat.ui;

import android.app.Dialog;
import android.view.View;

import app.cards3.ActionListener;

/**
 * Dismisses the dialog, then forwards the chosen index to the callback.
 */
public final class DismissAndNotifyListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ActionListener callback;
    public final int index;

    public DismissAndNotifyListener(Dialog dialog, ActionListener callback, int index) {
        this.dialog = dialog;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        callback.onMonthSelected(index);
    }
}
