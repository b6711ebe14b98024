/*
 * Starts a download for the favourite-dua screen when its dialog button is clicked. It builds a
 * new non-cancelable horizontal progress dialog with a cancel button wired to
 * CancelDownloadClickListener and resets the cancelled flag. It then creates a download handle
 * from the activity's downloadUrl with FavouriteDownloadCallback and starts it. The dialog that
 * was clicked is dismissed at the end whether or not the download started.
 */
package app.dua;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.Selteria.FavaouriteDuasDetails;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class FavouriteDownloadClickListener implements DialogInterface.OnClickListener{

    public final FavaouriteDuasDetails details;

    public FavouriteDownloadClickListener(FavaouriteDuasDetails activity) {
        this.details = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {



        details.mDownloadHandle = null;

        if (details.progressDialog != null) {
            details.progressDialog = null;
        }
        details.progressDialog = new ProgressDialog(details);
        details.progressDialog.setMessage(details.getResources().getString(
                R.string.downloding_file));
        details.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so back presses and outside taps cannot close it, and only the cancel
        // button can end the download early.
        details.progressDialog.setCancelable(false);

        details.downloadCancelled = false;

        details.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, details
                .getResources().getString(R.string.cancel),
                new CancelDownloadClickListener(details));

        if (details.progressDialog != null)
            details.progressDialog.show();


        try {
            final FileDownloadService.DownloadDetails downloadDetails = new FileDownloadService.DownloadDetails(details.downloadUrl, "/data/data/com.SydaTro.IslamicCalFree/files/stored_media/", true);
            details.mDownloadHandle = FileDownloadService.ProgressReceiver.create(downloadDetails, new FavouriteDownloadCallback(details));
            details.mDownloadHandle.start(details);
        } catch (Exception exc) {
            if (details.progressDialog != null)
                details.progressDialog.dismiss();
        }

        dialog.dismiss();

    }
}
