/*
 * Cancel button handler for the download progress dialog. It flags the cancel on showCardImage,
 * stops FileDownloadService, clears the listener on the activity's download receiver and closes
 * the dialog.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.showCardImage;
import com.pelmemex.FileDownloadService;

public final class ShowCardImageCancelDownloadListener
        implements android.content.DialogInterface.OnClickListener {
    public final showCardImage activity;
    public ShowCardImageCancelDownloadListener(showCardImage activity) { this.activity = activity; }
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // This flag is set first, so ShowCardImageDownloadCallback.onCompleted skips the dialog
        // and resets the flag.
        activity.downloadCancelled = true;
        activity.stopService(new android.content.Intent(activity.getApplicationContext(), com.pelmemex.FileDownloadService.class));
        FileDownloadService.ProgressReceiver task = activity.downloadTask;
        activity.getApplicationContext();
        // downloadTask must be non-null here, because its listener is cleared without a check.
        task.listener = null;
        // Nulling the field after dismiss makes the download callbacks' null checks skip the
        // closed dialog.
        if (activity.progressDialog != null) { activity.progressDialog.dismiss(); activity.progressDialog = null; }
    }
}
