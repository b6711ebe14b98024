/*
 * Stops a running download when the user cancels it from the progress dialog. It stops
 * FileDownloadService, clears the download receiver's listener and closes the progress dialog kept
 * in slot 0 of a one-element array.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmemex.FileDownloadService;
import com.utils.ArabicTextUtils;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final ArabicTextUtils adapter;
    public final ProgressDialog[] dialogs;

    public CancelDownloadListener(ArabicTextUtils bookPageAdapter, ProgressDialog[] progressDialogArr) {
        this.adapter = bookPageAdapter;
        this.dialogs = progressDialogArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArabicTextUtils bookPageAdapter = this.adapter;
        // The download callbacks skip their completion work while isDownloading is true, so a
        // finish that arrives after this cancel marks nothing as downloaded.
        bookPageAdapter.isDownloading = true;
        bookPageAdapter.activity.stopService(new Intent(bookPageAdapter.activity, FileDownloadService.class));
        FileDownloadService.ProgressReceiver downloadTask = bookPageAdapter.downloadTask;
        Activity activity = bookPageAdapter.activity;
        downloadTask.listener = null;
        Dialog dialog = this.dialogs[0];
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the slot makes any callback holding the same array see null and skip its
            // dialog calls.
            this.dialogs[0] = null;
        }
    }
}
