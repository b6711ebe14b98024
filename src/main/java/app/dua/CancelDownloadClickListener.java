/*
 * Handles the cancel button of the favourite-dua download progress dialog. It marks the download
 * as cancelled on the activity, stops FileDownloadService, detaches the download handle's
 * listener, and dismisses and clears the progress dialog.
 */
package app.dua;

import android.content.DialogInterface;
import android.content.Intent;

import com.Selteria.FavaouriteDuasDetails;
import com.pelmemex.FileDownloadService;

public final class CancelDownloadClickListener implements DialogInterface.OnClickListener {

    public final FavaouriteDuasDetails details;

    public CancelDownloadClickListener(FavaouriteDuasDetails activity) {
        this.details = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.downloadCancelled = true;
        details.stopService(new Intent(details.getApplicationContext(),
                FileDownloadService.class));
        details.getApplicationContext();
        details.mDownloadHandle.listener = null;
        // The null check allows for a dialog that was already cleared, and the field is set to
        // null after dismissing so later checks treat the dialog as gone.
        if (details.progressDialog != null) {
            details.progressDialog.dismiss();
            details.progressDialog = null;
        }
    }
}
