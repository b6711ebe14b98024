/*
 * Yes-button handler of the download prompt. When a network is connected, it opens a fresh
 * progress dialog for the table, builds the archive address and destination folder, and starts the
 * download with a DownloadProgressListener that installs the result. Without a connection it shows
 * the nointernet message instead. It overwrites the adapter's progressDialog, downloadRequest and
 * downloadFileName, which the download listeners read later, and it cancels the prompt itself in
 * every case.
 */
package app.audio.download;

import app.quran.ui.QuranDownloadDialog;
import app.settings.AppUtils;
import app.settings3.QuranSettings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.transLanguage;
import com.pelmemex.FileDownloadService;

import java.io.File;

public final class LanguageDownloadConfirmListener implements DialogInterface.OnClickListener {
    public final LanguageAdapter adapter;
    /**
     * Context given at construction, used for the connectivity check and the no-internet alert;
     * everything else uses adapter.activity.
     */
    public final Context context;
    public final String tableName;

    public LanguageDownloadConfirmListener(LanguageAdapter adapter, transLanguage context, String tableName) {
        this.adapter = adapter;
        this.context = context;
        this.tableName = tableName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        transLanguage context = this.adapter.activity;
        ConnectivityManager connectivityMngr = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected;
        // Connected means an active network exists and reports itself connected; having no active
        // network counts as offline.
        if (connectivityMngr.getActiveNetworkInfo() != null && connectivityMngr.getActiveNetworkInfo().isConnected()) {
            isConnected = true;
        } else {
            isConnected = false;
        }

        if (isConnected) {
            String translationTable = this.tableName;

            // The previous request and dialog are dropped before new ones are built, and the old
            // dialog is not dismissed here. Listeners of an earlier download reach the new dialog
            // through the adapter.
            this.adapter.downloadRequest = null;

            if (this.adapter.progressDialog != null)
                this.adapter.progressDialog = null;

            this.adapter.progressDialog = QuranDownloadDialog.createForTable(context, translationTable);
            this.adapter.progressDialog.setMessage(context.getResources().getString(R.string.strdownload));
            this.adapter.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            // The negative button runs DownloadRetryListener for this table, and setCancelable
            // also lets the back key close the dialog.
            this.adapter.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DownloadRetryListener(this.adapter, translationTable));
            this.adapter.progressDialog.setCancelable(true);

            QuranDownloadDialog progressDialog = this.adapter.progressDialog;
            if (progressDialog != null)
                progressDialog.show();

            // If preparing or starting the download throws, the progress dialog is closed and the error is shown.
            try {
                String baseUrl = "https://downloads.example/";

                // Only the transliteration table uses the second base address. The file name is
                // built the same way in both cases, e.g. "tbl_en_transliteration.sql.zip".
                if (translationTable.equals("tbl_en_transliteration"))
                    baseUrl = "https://mirror.downloads.example/";

                this.adapter.downloadFileName = translationTable + ".sql.zip";
                String downloadUrl = baseUrl + this.adapter.downloadFileName;

                // mkdir creates only the last level of a path, so the app folder is made first and
                // then its fixed subfolder.
                File root = AppUtils.appFolder();

                File directory = new File(root.getAbsolutePath());

                if (!directory.exists())
                    directory.mkdir();

                File audioDirectory = new File(root.getAbsolutePath(), "Afasy");

                if (!audioDirectory.exists())
                    audioDirectory.mkdir();

                // isFirstRun is set to true here, while DownloadRetryListener sets it to false.
                // quranDbVersion receives the destination folder path with a trailing slash.
                QuranSettings.isFirstRun = true;
                QuranSettings.quranDbVersion = audioDirectory.getAbsolutePath() + "/";
                String destination = audioDirectory.getAbsolutePath() + "/";

                this.adapter.downloadRequest = new FileDownloadService.DownloadDetails(downloadUrl, destination, true);

                // The same destination is given to DownloadProgressListener, so installTranslation
                // reads the SQL from the folder the archive was saved in.
                FileDownloadService.ProgressReceiver.create(this.adapter.downloadRequest, new DownloadProgressListener(this.adapter, destination)).start(context);
            } catch (Exception e) {
                if (this.adapter.progressDialog != null)
                    this.adapter.progressDialog.dismiss();

                new AlertDialog.Builder(context)
                        .setMessage(e.toString())
                        .setPositiveButton(context.getResources().getString(R.string.ok), new DismissListener()).show();
            }
        } else {
            String message = this.context.getResources().getString(R.string.nointernet);

            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(context.getResources().getString(R.string.ok), new DismissListener()).show();
        }

        dialog.cancel();
    }
}
