/*
 * Receives download events for a LanguageAdapter. A cancel closes the adapter's progress dialog
 * and a finish refreshes its list. Failure, progress and success events are ignored.
 */
package app.quran.ui2;

import com.pelmemex.FileDownloadService;

public final class DownloadDialogListener implements FileDownloadService.DownloadCallback {
    public final LanguageAdapter owner;

    public DownloadDialogListener(LanguageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled() {
        owner.progressDialog.cancel();
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onFinished() {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onSuccess() {
    }
}
