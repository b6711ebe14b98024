package app.dua;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.Selteria.FavaouriteDuasDetails;
import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

// Positive button of the download prompt: show a progress dialog and start
// the download.
public final class FavouriteDownloadConfirmListener implements DialogInterface.OnClickListener {
    public final FavaouriteDuasDetails activity;
    public FavouriteDownloadConfirmListener(FavaouriteDuasDetails activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FavaouriteDuasDetails a = activity;
        // Drop any earlier receiver and progress dialog.
        a.downloadReceiver = null;
        if (a.progressDialog != null) { a.progressDialog = null; }

        // Non-cancelable, so Back cannot hide it. Only the Cancel button, handled by
        // FavouriteDownloadCancelListener, closes it. downloadCancelled is reset so an earlier cancel does
        // not carry over to this download.
        a.progressDialog = new ProgressDialog(a);
        a.progressDialog.setMessage(a.getResources().getString(R.string.downloding_file));
        a.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        a.progressDialog.setCancelable(false);
        a.downloadCancelled = false;
        a.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                a.getResources().getString(R.string.cancel),
                new FavouriteDownloadCancelListener(a));
        if (a.progressDialog != null) {
            a.progressDialog.show();
        }
        try {
            // The file goes into rabbnaDuasChapterDetails.storedMediaDir, the same folder the
            // chapter screen uses. The receiver reports progress to FavouriteDownloadCallback.
            FileDownloadService.DownloadDetails details = new FileDownloadService.DownloadDetails(a.downloadUrl, rabbnaDuasChapterDetails.storedMediaPath, true);
            a.downloadReceiver = FileDownloadService.ProgressReceiver.create(details, new FavouriteDownloadCallback(a));
            a.downloadReceiver.start(a);
        } catch (Exception e) {
            a.downloadReceiver = null;
            if (a.progressDialog != null) {
                a.progressDialog.dismiss();
                a.progressDialog = null;
            }
        }
        // The prompt is closed only after the download has been started.
        dialog.dismiss();
    }
}
