package app.dua;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.Selteria.rabbnaDuasChapterDetails;
import com.pelmemex.FileDownloadService;

// Cancel button of the download progress dialog: stop the service and tear
// down the progress dialog.
public final class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final rabbnaDuasChapterDetails activity;
    public DownloadCancelListener(rabbnaDuasChapterDetails activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rabbnaDuasChapterDetails a = activity;
        // pendingFlag is set before the service is stopped.
        a.pendingFlag = true;
        // The service is both stopped directly and sent a stop broadcast.
        a.stopService(new Intent(a.getApplicationContext(), FileDownloadService.class));
        FileDownloadService.sendStopBroadcast(a.getApplicationContext());
        FileDownloadService.ProgressReceiver receiver = a.downloadListener;
        a.getApplicationContext();
        // Clearing the callback keeps later progress away from this activity. downloadListener
        // may be null if the download never started.
        if (receiver != null) {
            receiver.listener = null;
        }
        Dialog progress = a.downloadProgress;
        // Set to null after dismissing, so a repeated cancel skips it.
        if (progress != null) {
            progress.dismiss();
            a.downloadProgress = null;
        }
    }
}
