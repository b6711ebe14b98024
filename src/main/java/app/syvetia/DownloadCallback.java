/*
 * Receives download events for one translation file and reports them through the adapter's shared
 * progress dialog and alert messages. When the download completes it closes the dialog and asks
 * the adapter to import the file from the target folder. If the import throws an IOException, the
 * user gets a retry message.
 */
package app.syvetia;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.IOException;

public final class DownloadCallback implements FileDownloadService.DownloadListener {
    /**
     * Folder the file is saved into; on completion it is passed to importTranslation as the
     * directory to read from.
     */
    public final String targetDir;
    public final TranslationListAdapter adapter;

    public DownloadCallback(TranslationListAdapter translationListAdapter, String targetDir) {
        this.adapter = translationListAdapter;
        this.targetDir = targetDir;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onFailed() {
        if (this.adapter.progressDialog != null) {
            this.adapter.progressDialog.cancel();
        }
        this.adapter.showMessage(this.adapter.activity.getResources().getString(R.string.wifibutnointernet));
    }

    @Override
    public final void onProgress(int percentage) {
        // The percentage goes straight into the horizontal progress bar that
        // DownloadConfirmListener created.
        this.adapter.progressDialog.setProgress(percentage);
    }

    @Override
    public final void onOutOfMemory() {
        if (this.adapter.progressDialog != null) {
            this.adapter.progressDialog.cancel();
        }
        this.adapter.showMessage("Your device running with lower space, Please free up some space and try again!");
    }

    @Override
    public final void onCompleted() {
        // The progress dialog was made non-cancelable, so these callbacks are what close it.
        if (this.adapter.progressDialog != null) {
            this.adapter.progressDialog.cancel();
        }
        // importTranslation throws before marking the table, so a failed import leaves the row
        // offering download again.
        try {
            this.adapter.importTranslation(this.targetDir);
        } catch (IOException e) {
            e.printStackTrace();
            this.adapter.showMessage("Failed to import the downloaded translation, please try again!");
        }
    }
}
