/*
 * Runs when the user confirms a download dialog. With an active network, it puts a new
 * non-cancelable horizontal progress dialog on the adapter and makes sure the app folder and its
 * "Afasy" subfolder exist. It then flags QuranSettings for a first run and starts a
 * FileDownloadService download of fileName plus ".sql.zip" into that subfolder, handing
 * DownloadCallback the adapter and the path. Without a network it shows a cancelable no-internet
 * alert instead. In both cases the clicked dialog is cancelled at the end.
 */
package app.syvetia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.File;

import app.settings.AppPrefs;
import app.settings.AppUtils;

public final class SqlDownloadClickListener implements DialogInterface.OnClickListener {
    public final TranslationAdapter flDown;
    /**
     * Base name without extension; ".sql.zip" is appended to form both the saved name and the end
     * of the download URL.
     */
    public final String fileName;
    /**
     * Supplies only the no-internet text; the network check, dialogs and download use the
     * adapter's context.
     */
    public final Context context;

    public SqlDownloadClickListener(TranslationAdapter tAdpt, String path, Context ctx) {
        flDown = tAdpt;
        fileName = path;
        context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TranslationAdapter trans = flDown;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) trans.
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active network counts as online.
        boolean isOnline = (connectivityManager.getActiveNetworkInfo() != null);

        Context localContext = trans.context;
        if (isOnline) {
            String actualFileName = fileName;
            if (flDown.progressDialog != null) {
                flDown.progressDialog = null;
            }
            flDown.progressDialog = new ProgressDialog(localContext);
            flDown.progressDialog.setMessage("Downloading");
            flDown.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            flDown.progressDialog.setCancelable(false);
            if (flDown.progressDialog != null) {
                flDown.progressDialog.show();
            }

            try {
                // With fileName "abc", pendingText becomes "abc.sql.zip" and is kept on the
                // adapter.
                flDown.pendingText = actualFileName + ".sql.zip";
                String d = AppPrefs.audioFolderPath;
                String urlstring = "https://files.example/" + flDown.pendingText;
                String destinationPath = AppUtils.appFolder().
                        getAbsolutePath();
                File appDirectory = new File(destinationPath);
                // mkdir creates one level only, so the app folder is made before its subfolder.
                if (!appDirectory.exists()) {
                    appDirectory.mkdir();
                }

                File mydirm = new File(destinationPath, "Afasy");
                if (!mydirm.exists()) {
                    mydirm.mkdir();
                }
                app.settings3.QuranSettings.isFirstRun = true;
                // Receives the subfolder path with a trailing slash, the same string passed as the
                // download destination.
                app.settings3.QuranSettings.quranDbVersion = mydirm.getAbsolutePath() + "/";
                String destinationPathhhhhhh = mydirm.getAbsolutePath() + "/";

                FileDownloadService.ProgressReceiver handle =
                        FileDownloadService.ProgressReceiver.create(
                                new FileDownloadService.DownloadDetails(
                                        urlstring,
                                        destinationPathhhhhhh,
                                        true),
                                new DownloadCallback(flDown, destinationPathhhhhhh));

                handle.start(localContext);
            } catch (Exception e) {
            }
        } else {
            String msg = this.context.getResources().
                    getString(R.string.nointernet);
            // Built on the adapter's context like the progress dialog; its OK button cancels it
            // through DialogCancelListener.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(localContext);
            alertDialog.setMessage(msg);
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton(
                    localContext.getResources().getString(R.string.ok),
                    new DialogCancelListener());
            AlertDialog dialog1 = alertDialog.create();
            dialog1.show();
        }
        // Runs on both paths, after the progress dialog or the alert has been shown.
        dialog.cancel();
    }
}
