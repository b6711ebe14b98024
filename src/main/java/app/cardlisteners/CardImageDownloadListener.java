/*
 * Passes FileDownloadService download events to the showCardImage activity's progress dialog.
 * Start shows the dialog and progress sets its value. Completion closes it unless a cancel already
 * did, then reloads the thumbnails. Failure closes it and shows an alert with a single OK button.
 * Each of these four callbacks checks the dialog for null first, because CancelDownloadListener
 * nulls it.
 */
package app.cardlisteners;

import android.app.AlertDialog;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class CardImageDownloadListener implements FileDownloadService.DownloadCallback {
    public final showCardImage activity;

    public CardImageDownloadListener(showCardImage activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        // Any exception from show() is swallowed, so the download continues even if the dialog
        // cannot be displayed.
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgress(int pro) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.setProgress(pro);
        }
    }

    @Override
    public void onCompleted() {
        // A cancelled download already had its dialog dismissed and nulled, so in that case only
        // the flag is reset, ready for the next download.
        if (!this.activity.downloadCancelled) {
            if (this.activity.progressDialog != null) {
                try {
                    this.activity.progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.activity.downloadCancelled = false;
        }
        // Thumbnails reload in both branches, whether the download was cancelled or not.
        this.activity.loadThumbs();
    }

    @Override
    public void onFailed() {
        try {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.cancel();
            }
            String message = this.activity.getString(R.string.wifibutnointernet);
            new AlertDialog.Builder(this.activity).setMessage(message).setPositiveButton(this.activity.getResources().getString(R.string.ok), new AlertDismissListener()).show();
        } catch (Exception e2) {
        }
    }

    /**
     * The out-of-memory event is ignored, and the dialog stays as it is.
     */
    @Override
    public void onNoMemory() {
    }
}
