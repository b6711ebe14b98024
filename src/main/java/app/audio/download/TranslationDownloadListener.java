/*
 * Receives the FileDownloadService callbacks for a translation download started by
 * DownloadConfirmListener and drives the adapter's progress dialog. Progress updates the dialog's
 * bar. Completion closes the dialog and runs installTranslation on the save folder, showing an
 * alert if that throws IOException. Failure and low space also close the dialog and show an alert
 * whose OK button uses CancelDeleteListener.
 */
package app.audio.download;

import android.app.AlertDialog;
import android.content.Context;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.IOException;

public final class TranslationDownloadListener implements FileDownloadService.DownloadListener {
    /**
     * Folder the archive is saved to, passed by DownloadConfirmListener with a trailing slash;
     * installTranslation joins it with the file name.
     */
    public final String folderPath;
    public final TranslationListAdapter adapter;

    public TranslationDownloadListener(TranslationListAdapter adapter, String folderPath) {
        this.adapter = adapter;
        this.folderPath = folderPath;
    }

    @Override
    public void onCompleted() {

        // Any exception from closing the dialog is ignored, so the install below still runs.
        try {
            if (adapter.progressDialog != null)
                adapter.progressDialog.cancel();
        } catch (Exception e) {
        }

        try {
            // An install error reaches the user only through the alert below; the progress dialog
            // is already closed.
            adapter.installTranslation(folderPath);
        } catch (IOException e) {
            e.printStackTrace();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
            alertDialog.setMessage("Unable to install the translation, please try again!");
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();
        }
    }

    @Override
    public void onFailed() {
		Context context = adapter.context;


        if (adapter.progressDialog != null)
            adapter.progressDialog.cancel();

        String message = context.getResources().getString(
                R.string.wifibutnointernet);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setMessage(message);

        alertDialog
                .setPositiveButton("Ok", new CancelDeleteListener());
        alertDialog.show();

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(int p) {

        if (adapter.progressDialog != null)
            adapter.progressDialog.setProgress(p);
    }

    @Override
    public void onOutOfMemory() {
		Context context = adapter.context;

        if (adapter.progressDialog != null)
            adapter.progressDialog.cancel();

        String message = "Your device running with lower space, Please free up some space and try again!";

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setMessage(message);
        alertDialog
                .setPositiveButton("Ok", new CancelDeleteListener());
        alertDialog.show();

    }
}
