/*
 * Handles the Yes button of the download confirmation. With no active network it shows a
 * no-internet alert. Otherwise it opens a non-cancelable progress dialog, prepares the target
 * folders and starts a download of the chosen table's zip file. The download gets a
 * DownloadCallback bound to the same adapter and folder, so progress, failure and import all come
 * back through the adapter's shared progressDialog. The confirmation dialog is cancelled at the
 * end in both cases.
 */
package app.syvetia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.versetransLanguage;
import com.pelmemex.FileDownloadService;

import java.io.File;

import app.settings.AppUtils;
import app.settings3.QuranSettings;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Used only to look up the no-internet string; the adapter's activity is used for everything
     * else.
     */
    public final Context activity;
    /**
     * Table name of the chosen row; the zip file name is built from it.
     */
    public final String fileBaseName;
    public final TranslationListAdapter adapter;

    public DownloadConfirmListener(TranslationListAdapter translationListAdapter, String fileBaseName, versetransLanguage activity) {
        this.adapter = translationListAdapter;
        this.fileBaseName = fileBaseName;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getActiveNetworkInfo returns null when no network is connected, which selects the alert
        // branch below.
        NetworkInfo net = ((ConnectivityManager) this.adapter.activity.getSystemService("connectivity")).getActiveNetworkInfo();
        String strSerialNoFile;
        if (net != null) {
            strSerialNoFile = this.fileBaseName;
            if (this.adapter.progressDialog != null) {
                this.adapter.progressDialog = null;
            }
            this.adapter.progressDialog = new ProgressDialog(this.adapter.activity);
            this.adapter.progressDialog.setMessage("Downloading");
            // Style 1 is ProgressDialog.STYLE_HORIZONTAL, so the percentages from
            // DownloadCallback.onProgress show as a bar.
            this.adapter.progressDialog.setProgressStyle(1);
            this.adapter.progressDialog.setCancelable(false);
            if (this.adapter.progressDialog != null) {
                this.adapter.progressDialog.show();
            }
            try {
                // Example: a table name t1 gives t1.sql.zip, which is appended to the fixed base
                // URL on the next line.
                this.adapter.zipFileName = strSerialNoFile + ".sql.zip";
                String str = "https://files.example/" + adapter.zipFileName;
                File file = AppUtils.appFolder();
                File storageDir = new File(file.getAbsolutePath());
                // mkdir creates one level only, so the app folder must exist before the subfolder
                // below is made.
                if (!storageDir.exists()) {
                    storageDir.mkdir();
                }
                File reciterDir = new File(file.getAbsolutePath(), "Afasy");
                if (!reciterDir.exists()) {
                    reciterDir.mkdir();
                }
                QuranSettings.isFirstRun = Boolean.valueOf(true);
                QuranSettings.quranDbVersion = reciterDir.getAbsolutePath() + "/";
                String versevoicepath = reciterDir.getAbsolutePath() + "/";
                // The same folder path is both where the file is saved and what DownloadCallback
                // later hands to importTranslation.
                FileDownloadService.ProgressReceiver.create(new FileDownloadService.DownloadDetails(str, versevoicepath, true), new DownloadCallback(adapter, versevoicepath)).start(this.adapter.activity);
            } catch (Exception e) {
            }
        } else {
            strSerialNoFile = this.activity.getResources().getString(R.string.nointernet);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
            builder.setMessage(strSerialNoFile);
            builder.setCancelable(true);
            builder.setPositiveButton(this.adapter.activity.getResources().getString(R.string.ok), new CloseNoInternetListener());
            builder.create().show();
        }
        // Runs on both branches, so the confirmation closes whether or not a download started.
        dialog.cancel();
    }
}
