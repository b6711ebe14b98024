/*
 * Click handler for one row of a choice dialog. It dismisses the dialog first and then reports the
 * position it was built with to ReciterChoiceListener.onRowSelected.
 */
package com.Garvalix;

import android.view.View;

import app.quran.ui.ReciterChoiceListener;

public final class DismissAndSelectListener implements View.OnClickListener {
    public final QuranDialogs.DialogViews dialog;
    public final ReciterChoiceListener listener;
    public final int position;

    public DismissAndSelectListener(QuranDialogs.DialogViews dialogViews, ReciterChoiceListener reciterChoiceListener, int i) {
        this.dialog = dialogViews;
        this.listener = reciterChoiceListener;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
        this.listener.onRowSelected(this.position);
    }
}
