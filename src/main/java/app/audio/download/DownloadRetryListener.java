/*
 * Handler for the negative button of the download progress dialog. It rebuilds the download
 * details for the same table on the adapter and sends the download service's stop broadcast
 * through the activity. It then creates a progress receiver with a SilentDownloadListener, clears
 * that receiver's listener and cancels the dialog. The receiver created here is not started.
 */
package app.audio.download;

import dramerex.AffixJoin;

import app.settings.AppUtils;
import app.settings3.QuranSettings;

import android.content.DialogInterface;

import com.pelmemex.FileDownloadService;

import java.io.File;

public final class DownloadRetryListener implements DialogInterface.OnClickListener {
    public final LanguageAdapter adapter;
    public final String tableName;

    public DownloadRetryListener(LanguageAdapter adapter, String tableName) {
        this.adapter = adapter;
        this.tableName = tableName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Recomputes downloadFileName for this table, so the adapter's file name and its new
        // request refer to the same archive.
        this.adapter.downloadFileName = AffixJoin.wrap("", this.tableName, ".sql.zip");

        String sourceUrl;
        sourceUrl = "https://downloads.example/";

        String downloadUrl = sourceUrl + this.adapter.downloadFileName;
        String storagePath = AppUtils.appFolder().getAbsolutePath();

        File directory = new File(storagePath);

        // mkdir creates only the last level of a path, so the app folder is made first and then
        // its fixed subfolder.
        if (!directory.exists())
            directory.mkdir();

        File audioDirectory = new File(storagePath, "Afasy");

        if (!audioDirectory.exists())
            audioDirectory.mkdir();

        // isFirstRun is set to false here, while the confirm listener sets it to true.
        // quranDbVersion receives the destination folder path with a trailing slash.
        QuranSettings.isFirstRun = false;
        QuranSettings.quranDbVersion = audioDirectory.getAbsolutePath() + "/";
        String destination = audioDirectory.getAbsolutePath() + "/";

        this.adapter.downloadRequest = new FileDownloadService.DownloadDetails(downloadUrl, destination, true);

        FileDownloadService.DownloadListener listener = new SilentDownloadListener(this.adapter);

        FileDownloadService.sendStopBroadcast(this.adapter.activity);

        FileDownloadService.ProgressReceiver receiver = FileDownloadService.ProgressReceiver.create(this.adapter.downloadRequest, listener);
        // The listener is cleared right after the receiver is built.
        receiver.listener = null;

        dialog.cancel();
    }
}
