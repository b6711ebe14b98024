package app.settings3;

import android.content.DialogInterface;

import com.utils.BookViewQuran;

/**
 * Notifies the book view's dialog listener when a dialog is dismissed.
 */
public final class BookViewDismissListener
        implements DialogInterface.OnDismissListener {
    public final BookViewQuran bookView;

    public BookViewDismissListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BookViewQuran bv = this.bookView;
        // dialogListener must be set before any dismissal, because it is called without a null
        // check.
        bv.dialogListener.onDialogDismissed();
    }
}
