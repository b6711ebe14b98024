/*
 * Redraws the reading list through BookViewQuran's adapter whenever the dialog closes, whatever
 * closed it.
 */
package app.settings;

import android.content.DialogInterface;

import com.utils.BookViewQuran;

public final class RefreshOnDismissListener implements DialogInterface.OnDismissListener {
    public final BookViewQuran quranView;

    public RefreshOnDismissListener(BookViewQuran bookViewQuran) {
        this.quranView = bookViewQuran;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.quranView.adapter.getClass();
        this.quranView.adapter.notifyDataSetChanged();
    }
}
