/*
 * Dialog button handler that stops a running file download for the book view. It marks the
 * download cancelled, tells FileDownloadService to stop by both a broadcast and stopService, nulls
 * the download handle's listener and closes the progress dialog.
 */
package app.settings3;

import android.content.DialogInterface;
import android.content.Intent;

import app.quran.ui.QuranDownloadDialog;
import com.pelmemex.FileDownloadService;
import com.utils.BookViewQuran;

public final class StopDownloadClickListener implements DialogInterface.OnClickListener {

    public final BookViewQuran bookView;

    public StopDownloadClickListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BookViewQuran bookView = this.bookView;
        // The flag is set before the stop requests go out.
        bookView.downloadCancelled = true;
        FileDownloadService.sendStopBroadcast(bookView.getApplicationContext());
        bookView.stopService(new Intent(bookView.getApplicationContext(), FileDownloadService.class));
        bookView.getApplicationContext();
        // The handle's listener field is nulled, so anything reading it afterwards finds no
        // listener.
        bookView.downloadHandle.listener = null;
        QuranDownloadDialog quranDownloadDialog = bookView.downloadDialog;
        if (quranDownloadDialog != null) {
            quranDownloadDialog.dismiss();
            // Cleared so the dialog is dismissed at most once and a later null check finds none.
            bookView.downloadDialog = null;
        }
    }
}
