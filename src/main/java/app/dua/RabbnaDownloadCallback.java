/*
 * Reports download progress and results to the rabbana-duas chapter details activity. Progress
 * updates the activity's progress dialog when one exists. Completion, failure and out-of-memory
 * all end by calling setupAudioSource, so audio setup runs on each of these outcomes. pendingFlag
 * is set by RabbnaDownloadCancelListener on cancel, and it tells onCompleted to skip closing the
 * dialog and reset the flag instead.
 */
package app.dua;

import android.app.AlertDialog;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class RabbnaDownloadCallback implements FileDownloadService.DownloadCallback {

    public final rabbnaDuasChapterDetails details;

    public RabbnaDownloadCallback(rabbnaDuasChapterDetails activity) {
        this.details = activity;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(int progress) {


        if (details.downloadProgress != null) {
            details.downloadProgress.setProgress(progress);
        }

    }

    @Override
    public void onCompleted() {
        // After a cancel, the cancel listener has already dismissed and cleared the dialog, so
        // only the flag is reset for the next download.
        if (!details.pendingFlag) {

            try {
                if (details.downloadProgress != null) {
                    details.downloadProgress.cancel();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }else{
            details.pendingFlag = false;
        }
        details.setupAudioSource();
    }

    @Override
    public void onFailed() {
        // Any exception while showing the failure alert is ignored so that setupAudioSource
        // still runs.
        try {
            if (details.downloadProgress != null) {
                details.downloadProgress.cancel();
            }
            // Failure shows an alert with the no-internet message and a single OK button.
            String message = details.getString(R.string.wifibutnointernet);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(details);
            alertDialog
                    .setMessage(message)
                    .setPositiveButton(details.getResources().getString(R.string.ok),
                            new DismissDialogListenerA());

            AlertDialog alert = alertDialog.create();
            alert.show();

        } catch (Exception exc) {
        }

        details.setupAudioSource();
    }

    @Override
    public void onNoMemory() {
        details.setupAudioSource();

    }
}
