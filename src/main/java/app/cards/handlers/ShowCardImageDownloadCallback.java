/*
 * Passes FileDownloadService events to the showCardImage screen. Start shows the progress dialog,
 * and progress updates it. Completion closes the dialog and reloads the thumbnails. Failure closes
 * it and shows an alert with the wifibutnointernet message. Each step checks progressDialog for
 * null, because the cancel handler clears that field.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;

public final class ShowCardImageDownloadCallback
        implements com.pelmemex.FileDownloadService.DownloadListener {
    public final showCardImage activity;
    public ShowCardImageDownloadCallback(showCardImage activity) { this.activity = activity; }
            @Override
            public void onProgress(int percent) {
                if (activity.progressDialog != null) activity.progressDialog.setProgress(percent);
            }
            @Override
            public void onCompleted() {
                // After a user cancel, the dialog is already dismissed, so only the flag is reset
                // for the next download.
                if (!activity.downloadCancelled) {
                    try { if (activity.progressDialog != null) activity.progressDialog.cancel(); } catch (Exception ignored) { ignored.printStackTrace(); }
                } else { activity.downloadCancelled = false; }
                // Thumbnails reload on completion whether or not the download was cancelled.
                activity.loadThumbs();
            }
            @Override
            public void onFailed() {
                // Any exception while closing the dialog or building the alert is caught, so it
                // does not leave this callback.
                try { if (activity.progressDialog != null) activity.progressDialog.cancel(); String msg = activity.getString(R.string.wifibutnointernet); new android.app.AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(activity.getResources().getString(R.string.ok), new DismissDialogClickListener()).show(); } catch (Exception ignored) { }
            }
            @Override
            public void onOutOfMemory() { /* Do nothing */ }
            @Override
            public void onStarted() {
                // The dialog is shown only if the activity has created it, and a failure to show
                // it is ignored.
                try { if (activity.progressDialog != null) activity.progressDialog.show(); } catch (Exception ignored) { }
            }
}
