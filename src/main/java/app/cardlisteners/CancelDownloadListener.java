/*
 * Cancel-button handler for the card image download. It marks the showCardImage activity's
 * download as cancelled, stops FileDownloadService, detaches the progress receiver's listener and
 * closes the progress dialog.
 */
package app.cardlisteners;

import android.content.DialogInterface;
import android.content.Intent;

import com.Solnodex.Activityy.showCardImage;
import com.pelmemex.FileDownloadService;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final showCardImage image;

    public CancelDownloadListener(showCardImage image) {
        this.image = image;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before anything else so that CardImageDownloadListener.onCompleted sees the flag,
        // skips closing the dialog and resets the flag instead.
        this.image.downloadCancelled = true;
        this.image.stopService(new Intent(this.image.getApplicationContext(), FileDownloadService.class));
        // downloadTask must already be set by the activity, because its listener field is written
        // without a null check.
        FileDownloadService.ProgressReceiver downloadTask = this.image.downloadTask;
        this.image.getApplicationContext();
        downloadTask.listener = null;
        if (this.image.progressDialog != null) {
            this.image.progressDialog.dismiss();
            // Nulled so that the download callbacks, which each check for null, skip the dismissed
            // dialog.
            this.image.progressDialog = null;
        }
    }

}
