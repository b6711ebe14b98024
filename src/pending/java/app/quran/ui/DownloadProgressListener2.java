/*
 * Receives download callbacks for a recitation file and mirrors them on the Recitations progress
 * dialog. Progress updates the dialog, completion closes it and installs the file from folderPath,
 * and failure or low space close it without installing.
 */
package app.quran.ui;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Recitations;
import com.pelmemex.FileDownloadService;

import java.io.IOException;

public final class DownloadProgressListener2 implements FileDownloadService.DownloadCallback {
    private final Recitations recitations;
    private final String fileName;
    private final String folderPath;
    private final int position;

    public DownloadProgressListener2(Recitations recitations, String fileName, String folderPath, int position) {
        this.recitations = recitations;
        this.fileName = fileName;
        this.folderPath = folderPath;
        this.position = position;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(int progress) {
        // The progress dialog may be absent, so each callback that uses it checks for null first.
        if (recitations.progressDialog != null) {
            recitations.progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onCompleted() {
        // Closing the dialog is wrapped on its own so an exception there does not stop the install
        // below.
        try {
            if (recitations.progressDialog != null) {
                recitations.progressDialog.cancel();
            }
        } catch (Exception ignored) {
        }

        try {
            recitations.installRecitation(fileName, position, folderPath);
            // finish runs only when installRecitation returns without IOException; on that error a
            // failure message is shown and the screen stays open.
            recitations.finish();
        } catch (IOException e) {
            e.printStackTrace();
            recitations.showMessage(recitations.getString(R.string.acc_failed));
        }
    }

    @Override
    public void onFailed() {
        if (recitations.progressDialog != null) {
            recitations.progressDialog.cancel();
        }
    }

    /**
     * The progress dialog is closed, as in onFailed, and a message is shown.
     */
    @Override
    public void onNoMemory() {
        if (recitations.progressDialog != null) {
            recitations.progressDialog.cancel();
        }
        recitations.showMessage("Your device running with lower space, Please free up some space and try again!");
    }
}
