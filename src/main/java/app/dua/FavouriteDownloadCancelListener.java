/*
 * Cancels a favourites download from the progress dialog. It marks the download cancelled, stops
 * the download service, broadcasts a stop, clears the receiver's listener and closes the dialog.
 */
package app.dua;

import android.content.DialogInterface;
import android.content.Intent;

import com.Selteria.FavaouriteDuasDetails;
import com.pelmemex.FileDownloadService;

/**
 * Download progress dialog cancel button handler
 */
public final class FavouriteDownloadCancelListener implements DialogInterface.OnClickListener {
    public final FavaouriteDuasDetails activity;
    public FavouriteDownloadCancelListener(FavaouriteDuasDetails duasDetails) {
        this.activity = duasDetails;
    }
    @Override
    public void onClick(DialogInterface dialog, int i) {
        FavaouriteDuasDetails activity = this.activity;
        // Set first, so FavouriteDownloadCallback.onCompleted, if it still fires, clears the flag
        // instead of cancelling a dialog.
        activity.downloadCancelled = true;
        activity.stopService(new Intent(activity.getApplicationContext(), FileDownloadService.class));
        FileDownloadService.sendStopBroadcast(activity.getApplicationContext());
        activity.getApplicationContext();
        if (activity.downloadReceiver != null) {
            activity.downloadReceiver.listener = null;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Nulling the field makes any later onProgress call skip the dialog.
            activity.progressDialog = null;
        }
    }
}
