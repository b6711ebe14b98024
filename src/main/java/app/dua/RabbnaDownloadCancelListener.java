/*
 * Handles the cancel button of the rabbana download progress dialog. It sets pendingFlag so
 * RabbnaDownloadCallback.onCompleted skips its own dialog cleanup, stops FileDownloadService,
 * detaches the download listener, and dismisses and clears the progress dialog.
 */
package app.dua;

import android.content.DialogInterface;
import android.content.Intent;

import com.Selteria.rabbnaDuasChapterDetails;
import com.pelmemex.FileDownloadService;

public final class RabbnaDownloadCancelListener implements DialogInterface.OnClickListener {
    public final rabbnaDuasChapterDetails details;
    public RabbnaDownloadCancelListener(rabbnaDuasChapterDetails activity) {
        this.details = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        details.pendingFlag = true;
        details.stopService(new Intent(details.getApplicationContext(), FileDownloadService.class));
        details.getApplicationContext();
        details.downloadListener.listener = null;
        // The null check allows for a dialog that was already cleared.
        if (details.downloadProgress != null) {
            details.downloadProgress.dismiss();
            details.downloadProgress = null;
        }
    }
}
