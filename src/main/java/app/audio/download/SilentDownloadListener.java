/*
 * Download listener that ignores start, progress and completion. Running out of space shows the
 * adapter's low-space alert without closing the progress dialog, and a failure cancels that dialog
 * if one exists.
 */
package app.audio.download;

import com.pelmemex.FileDownloadService;

public final class SilentDownloadListener implements FileDownloadService.DownloadListener {
    public final LanguageAdapter adapter;

    public SilentDownloadListener(LanguageAdapter languageadapter) {
        this.adapter = languageadapter;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onOutOfMemory() {
        this.adapter.showLowSpaceDialog();
    }

    @Override
    public void onFailed() {
        if (this.adapter.progressDialog != null)
            this.adapter.progressDialog.cancel();
    }
}
