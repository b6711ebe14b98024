/*
 * Dialog button listener that halts a download run by FileDownloadService for a BookViewQuran
 * screen, marking it stopped, detaching its progress listener and closing its progress dialog.
 */
package app.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmemex.FileDownloadService;
import com.utils.BookViewQuran;

public final class StopDownloadClickListener implements DialogInterface.OnClickListener {
    public final BookViewQuran bookView;

    public StopDownloadClickListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BookViewQuran bookView = this.bookView;
        bookView.downloadStopped = true;
        bookView.stopService(new Intent(bookView.getApplicationContext(), FileDownloadService.class));
        FileDownloadService.ProgressReceiver downloadHandle = bookView.downloadHandle;
        bookView.getApplicationContext();
        // Clearing the listener detaches the screen from the receiver's later progress reports.
        downloadHandle.listener = null;
        Dialog dialog = bookView.downloadDialog;
        // The field is nulled after dismissing so a later null check treats the dialog as closed.
        if (dialog != null) {
            dialog.dismiss();
            bookView.downloadDialog = null;
        }
    }
}
