/*
 * Starts the download of a language database once the user confirms a prompt. It builds the
 * archive name from zipName and makes sure the app folder and its "Afasy" subfolder exist. It
 * records that subfolder's path in QuranSettings, then passes the URL and target path to the
 * download service. A DownloadDialogListener reports the results back to the same LanguageAdapter,
 * and the prompt is cancelled last.
 */
package app.quran.ui2;

import android.content.DialogInterface;

import com.pelmemex.FileDownloadService;

import java.io.File;

import pathutil.PathBuilder;
import app.settings.AppPrefs;
import app.settings.AppUtils;
import textutil.StringUtils;

public final class AfasyDownloadClickListener implements DialogInterface.OnClickListener {
    public final LanguageAdapter owner;
    public final String zipName;

    public AfasyDownloadClickListener(LanguageAdapter owner, String zipName) {
        this.owner = owner;
        this.zipName = zipName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LanguageAdapter o = owner;
        // The name is zipName followed by ".sql.zip", so "en" gives "en.sql.zip". It is stored on
        // the adapter and also forms the last part of the download URL.
        o.downloadFileName = StringUtils.concatParts(new StringBuilder(""), zipName, ".sql.zip");

        String reciterDir = AppPrefs.audioFolderPath;
        String url = "http://downloads.example/" + o.downloadFileName;
        String folder = AppUtils.appFolder().getAbsolutePath();

        // Make sure the app folder and its "Afasy" subfolder exist before downloading
        File dir = new File(folder);
        // File.mkdir creates a single level only, so the parent folder must exist first. Otherwise
        // creating the subfolder below would fail.
        if (!dir.exists()) dir.mkdir();
        File figureDir = new File(folder, "Afasy");
        if (!figureDir.exists()) figureDir.mkdir();

        app.settings3.QuranSettings.isFirstRun = Boolean.FALSE;
        app.settings3.QuranSettings.quranDbVersion = PathBuilder.build(figureDir, new StringBuilder(), "/");
        String dirPath = PathBuilder.build(figureDir, new StringBuilder(), "/");

        FileDownloadService.DownloadDetails request = new FileDownloadService.DownloadDetails(url, dirPath, true);
        // The request and the callback are bound together here, so the adapter is told about
        // cancel and finish events.
        FileDownloadService.ProgressReceiver handle = FileDownloadService.ProgressReceiver.create(request, new DownloadDialogListener(o));

        dialog.cancel();
    }
}
