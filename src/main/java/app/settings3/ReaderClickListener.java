/*
 * Forwards a click to the reader's actionButton. When that button is null, the click does nothing.
 */
package app.settings3;

import android.view.View;

import com.utils.BookViewQuran;

public final class ReaderClickListener implements View.OnClickListener {

    public final BookViewQuran reader;

    public ReaderClickListener(BookViewQuran reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(View v) {
        View actionButton = reader.actionButton;
        if (actionButton != null) {
            actionButton.performClick();
        }
    }

}
