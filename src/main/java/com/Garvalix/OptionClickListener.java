/*
 * Handles a click on one dialog row whose index is fixed at construction. The click closes the
 * dialog held in QuranDialogs.DialogViews.
 */
package com.Garvalix;

import android.view.View;

// Dialog option click: dismisses the dialog then reports the selected row.
public final class OptionClickListener implements View.OnClickListener {
    public final QuranDialogs.DialogViews dialog;
    public final QuranDialogs.RowSelectedListener callback;
    public final int position;

    public OptionClickListener(QuranDialogs.DialogViews dialog, QuranDialogs.RowSelectedListener callback, int position) {
        this.dialog = dialog;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
        // A null callback is allowed; the click then only dismisses the dialog.
        if (callback != null) {
            callback.onRowSelected(position);
        }
    }
}
