/*
 * Handles the confirm button of a download prompt on the chapter details screen. It builds a
 * fresh, non-cancelable horizontal progress dialog whose Cancel button goes to
 * DownloadCancelListener. It then creates a download of downloadUrl into storedMediaPath that
 * reports to DuaDownloadCallback. The listener, the progress dialog and pendingFlag all live on
 * the activity, so the cancel and download callbacks find them there.
 */
package app.dua;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    public final rabbnaDuasChapterDetails activity;

    public DownloadConfirmListener(rabbnaDuasChapterDetails activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rabbnaDuasChapterDetails a = activity;
        // Clearing the old listener first means that if create throws, downloadListener stays null
        // rather than pointing at an earlier download.
        a.downloadListener = null;
        if (a.downloadProgress != null) { a.downloadProgress = null; }
        a.downloadProgress = new ProgressDialog(a);
        a.downloadProgress.setMessage(a.getResources().getString(R.string.downloding_file));
        a.downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        a.downloadProgress.setCancelable(false);
        a.pendingFlag = false;
        a.downloadProgress.setButton(DialogInterface.BUTTON_NEGATIVE,
            a.getResources().getString(R.string.cancel), new DownloadCancelListener(a));
        if (a.downloadProgress != null) {
            a.downloadProgress.show();
        }
        // Any exception from creating or starting the download closes the progress dialog, and the
        // confirm dialog is still dismissed below.
        try {
            a.downloadListener = FileDownloadService.ProgressReceiver.create(
                new FileDownloadService.DownloadDetails(a.downloadUrl, rabbnaDuasChapterDetails.storedMediaPath, true),
                new DuaDownloadCallback(a));
            a.downloadListener.start(a);
        } catch (Exception ignored) {
            if (a.downloadProgress != null) { a.downloadProgress.dismiss(); }
        }
        dialog.dismiss();
    }
}
