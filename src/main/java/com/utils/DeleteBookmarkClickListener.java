/*
 * Runs when the remove-bookmark button is tapped and asks for confirmation in an AlertDialog. It
 * passes itself to ConfirmDeleteListener so that Yes can reach the page-jump dialog, while No
 * closes through CancelDeleteListener.
 */
package com.utils;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

public final class DeleteBookmarkClickListener implements View.OnClickListener {
    public final PageJumpDialog dialog;

    public DeleteBookmarkClickListener(PageJumpDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        String confirmation = this.dialog.getResources().getString(R.string.dyou_delete_Bookmark);
        (new AlertDialog.Builder(this.dialog.context)).setTitle((CharSequence)"").setMessage((CharSequence)confirmation).setPositiveButton((CharSequence)this.dialog.getResources().getString(R.string.yes), new ConfirmDeleteListener(this)).setNegativeButton((CharSequence)this.dialog.getResources().getString(R.string.no), new CancelDeleteListener()).show();
    }
}
