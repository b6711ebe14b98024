/*
 * Receives the events of a translation download started by LanguageDownloadConfirmListener and
 * shows them in the adapter's shared progress dialog. On completion it closes the dialog, raises a
 * stored download count and asks the adapter to install the SQL found under path; an install
 * failure is shown in an alert. Running out of space closes the dialog and shows the adapter's
 * low-space alert, while a failure only closes it. Every handler checks progressDialog for null
 * before using it.
 */
package app.audio.download;

import app.settings3.QuranSettings;

import android.app.AlertDialog;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.IOException;

public final class DownloadProgressListener implements FileDownloadService.DownloadListener {
    /**
     * Folder the archive was downloaded into; installTranslation joins it with the SQL file name
     * to find the statements.
     */
    public final String path;
    public final LanguageAdapter adapter;

    public DownloadProgressListener(LanguageAdapter adapter, String path) {
        this.path = path;
        this.adapter = adapter;
    }

    /**
     * The dialog is closed before the count is recorded and the install runs, so the install
     * happens with no progress dialog on screen.
     */
    @Override
    public void onCompleted() {
        QuranSettings settings = this.adapter.settings;

        if (this.adapter.progressDialog != null)
            this.adapter.progressDialog.cancel();

        // The new value is one more than settings.languageDownloadCount, e.g. 4 is written as "5"
        // under "languageadownload"; loadDailyCounters is called straight after the write.
        int id = settings.languageDownloadCount + 1;

        String str = id + "";

        settings.putString("languageadownload", str);
        settings.loadDailyCounters();

        try {
            // On an IOException the user is told. The row then stays not downloaded.
            adapter.installTranslation(path);
        } catch (IOException e) {
            e.printStackTrace();
            new AlertDialog.Builder(adapter.activity)
                    .setMessage("Unable to install the translation, please try again!")
                    .setPositiveButton(adapter.activity.getResources().getString(R.string.ok), null).show();
        }
    }

    /**
     * The reported value is passed unchanged to the dialog's progress bar.
     */
    @Override
    public void onProgress(int progress) {
        if (this.adapter.progressDialog != null)
            this.adapter.progressDialog.setProgress(progress);
    }

    /**
     * No action is needed here because the confirm listener shows the dialog before it starts the
     * download.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onOutOfMemory() {
        if (this.adapter.progressDialog != null)
            this.adapter.progressDialog.cancel();
        // The progress dialog is closed before the alert, so only the low-space message stays on
        // screen.
        this.adapter.showLowSpaceDialog();
    }

    /**
     * A failure only closes the dialog; no message is shown and the row stays not downloaded.
     */
    @Override
    public void onFailed() {
        if (this.adapter.progressDialog != null)
            this.adapter.progressDialog.cancel();
    }
}
