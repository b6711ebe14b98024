/*
 * Click handler for a close control that calls onDialogClose on the given BookViewQuran and only
 * then dismisses the dialog.
 */
package app.settings3;

import android.app.Dialog;
import android.view.View;

import com.utils.BookViewQuran;

/**
 * Close handler: notifies the {@link BookViewQuran} and dismisses the dialog.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final BookViewQuran bookView;
    public final Dialog dialog;

    public DialogCloseListener(BookViewQuran bookView, Dialog dialog) {
        this.bookView = bookView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View __pv) {
        QuranSettings settings = BookViewQuran.quranSettings;
        // The view is told first, so the dialog is still showing while onDialogClose runs.
        bookView.onDialogClose();
        dialog.dismiss();
    }
}
