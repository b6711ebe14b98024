/*
 * Passes the favourites screen's download progress to its progress dialog. On completion, failure
 * or out-of-memory it calls setupMediaPaths so the screen picks up its media. A failure first
 * shows a no-internet alert whose OK button only closes it.
 */
package app.dua;

import android.app.AlertDialog;

import com.Selteria.FavaouriteDuasDetails;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class FavouriteDownloadCallback implements FileDownloadService.DownloadListener {
    public final FavaouriteDuasDetails activity;

    public FavouriteDownloadCallback(FavaouriteDuasDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(int progress) {
        // The cancel listener sets progressDialog to null, so progress that arrives after a cancel
        // is dropped.
        if (activity.progressDialog != null) {
            activity.progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onCompleted() {
        FavaouriteDuasDetails activity = this.activity;
        // downloadCancelled is set by FavouriteDownloadCancelListener, which has already dismissed
        // and nulled the dialog. Here the flag is only cleared, so the next download starts with
        // it false.
        if (!activity.downloadCancelled) {
            try {
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.downloadCancelled = false;
        }
        activity.setupMediaPaths();
    }

    @Override
    public void onFailed() {
        FavaouriteDuasDetails activity = this.activity;
        // Exceptions from closing the dialog or building the alert are ignored, so setupMediaPaths
        // still runs.
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
            }
            String message = activity.getString(R.string.wifibutnointernet);
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(activity.getResources().getString(R.string.ok), new FavouriteDismissListener()).show();
        } catch (Exception e) {
        }
        AudioPlayerHelper helper = FavaouriteDuasDetails.playerHelper;
        activity.setupMediaPaths();
    }

    @Override
    public void onOutOfMemory() {
        AudioPlayerHelper helper = FavaouriteDuasDetails.playerHelper;
        activity.setupMediaPaths();
    }
}
