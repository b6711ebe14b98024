/*
 * Runs when the user confirms a translation download. It shows a non-cancelable horizontal
 * progress dialog on the adapter, derives the archive name and URL from the translation name, and
 * makes sure the app folder and its "Afasy" subfolder exist. It then starts a FileDownloadService
 * transfer whose events go to a DownloadCallbackListener for the same folder. The confirmation
 * dialog is cancelled afterwards, whatever the outcome.
 */
package app.quran.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.File;

import app.settings.AppPrefs;
import app.settings.AppUtils;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final TranslationAdapter adapter;
    public final String translationName;

    public DownloadConfirmListener(TranslationAdapter adapter, String translationName) {
        this.adapter = adapter;
        this.translationName = translationName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (adapter.progressDialog != null) {
            adapter.progressDialog = null;
        }
        Context context = adapter.context;
        adapter.progressDialog = new ProgressDialog(context);
        adapter.progressDialog.setMessage(context.getResources().getString(R.string.suradownloadalert));
        adapter.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        adapter.progressDialog.setCancelable(false);
        if (adapter.progressDialog != null) {
            adapter.progressDialog.show();
        }
        try {
            String reciterDir = AppPrefs.audioFolderPath;

            // Stored on the adapter; for the translation name "urdu" the archive is
            // "urdu.sql.zip", and the URL ends in that name.
            adapter.zipFileName = translationName + ".sql.zip";

            String url = "https://downloads.example/" + adapter.zipFileName;
            String folderPath = AppUtils.appFolder().getAbsolutePath();

            File folder = new File(folderPath);
            // mkdir creates only one level, so the app folder is made before the subfolder inside
            // it.
            if (!folder.exists()) {
                folder.mkdir();
            }
            File dirFolder = new File(folderPath, "Afasy");
            if (!dirFolder.exists()) {
                dirFolder.mkdir();
            }

            app.settings3.QuranSettings.isFirstRun = true;
            // The extraction path, with a trailing slash, goes into this setting and to the
            // callback, so installTranslation can find the file under it.
            app.settings3.QuranSettings.quranDbVersion = dirFolder.getAbsolutePath() + "/";
            String extractPath = dirFolder.getAbsolutePath() + "/";
            FileDownloadService.ProgressReceiver handle = FileDownloadService.ProgressReceiver.create(
                    new FileDownloadService.DownloadDetails(url, extractPath, true),

                    new DownloadCallbackListener(adapter,extractPath)
            );
            handle.start(context);
        } catch (Exception e) {
            // Any exception while preparing or starting the download closes the progress dialog
            // and shows a toast instead of propagating.
            if (adapter.progressDialog != null) {
                adapter.progressDialog.dismiss();
            }
            Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
        }


        dialog.cancel();
    }
}
