/*
 * Handles the Yes button of the translation download prompt built by TranslationListAdapter. It
 * replaces the adapter's progress dialog with a new horizontal one whose Cancel button is a
 * CancelDownloadListener, and shows it. It then builds the archive name and URL, makes sure the
 * save folder and its subfolder exist, and records that folder in QuranSettings.quranDbVersion.
 * Finally it starts a FileDownloadService task whose TranslationDownloadListener installs the file
 * later. The dialog and the task are kept on the adapter so that listener and the cancel button
 * can reach them.
 */
package app.audio.download;

import app.quran.ui.QuranDownloadDialog;
import app.settings.AppUtils;
import app.settings3.QuranSettings;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSearchLanguage;
import com.pelmemex.FileDownloadService;

import java.io.File;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final TranslationListAdapter adapter;
    public final String zipName;

    public DownloadConfirmListener(TranslationListAdapter adapter, String zipName) {
        this.adapter = adapter;
        this.zipName = zipName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QuranSearchLanguage ctx = adapter.context;
        String zipName = this.zipName;

        // Clearing the old task first means that if the start below fails, the adapter holds no
        // task from an earlier download.
        adapter.downloadTask = null;
        if (adapter.progressDialog != null)
            adapter.progressDialog = null;

        adapter.progressDialog = QuranDownloadDialog.createForTable(ctx,
                zipName);
        adapter.progressDialog.setMessage(ctx.getResources().getString(
                R.string.strdownload));
        adapter.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the dialog closes only through its Cancel button or the download
        // listener.
        adapter.progressDialog.setCancelable(false);
        adapter.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ctx
                        .getResources().getString(R.string.cancel),
                new CancelDownloadListener(adapter));


        if (adapter.progressDialog !=null)
            adapter.progressDialog.show();
        try {


            // Example: a zipName of abc becomes abc.sql.zip, which is the name appended to the
            // URL.
            adapter.zipName = zipName + ".sql.zip";
            String url = "https://translations.example/"
                    + adapter.zipName;

            // Directory of the downloaded file
            File file = AppUtils.appFolder();

            String save_folder = file.getAbsolutePath();
            file = new File(save_folder);
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(save_folder, "Afasy");
            if (!file.exists()) {
                file.mkdir();
            }

            QuranSettings.isFirstRun = true;
            QuranSettings.quranDbVersion = file.getAbsolutePath() + "/";
            String saveFolder = "";
            saveFolder = file.getAbsolutePath() + "/";


            FileDownloadService.DownloadDetails d =new FileDownloadService.DownloadDetails(url, saveFolder, true);
            adapter.downloadTask = FileDownloadService.ProgressReceiver.create(d, new TranslationDownloadListener(adapter, saveFolder));
            adapter.downloadTask.start(ctx);

        }  catch (Exception e1) {

        }
        dialog.cancel();
    }
}
