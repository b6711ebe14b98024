/*
 * Closes the dialog held in DialogViews and then reports this listener's fixed row position to a
 * SearchResultListener. The callback is called without a null check, so it must be set.
 */
package com.Garvalix;

import android.view.View;

public final class SimpleOptionClickListener implements View.OnClickListener {
    public final QuranDialogs.DialogViews dialog;
    public final SearchResultListener callback;
    public final int position;

    public SimpleOptionClickListener(QuranDialogs.DialogViews dialog, SearchResultListener callback, int position) {
        this.dialog = dialog;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
        callback.onRowSelected(position);
    }
}
