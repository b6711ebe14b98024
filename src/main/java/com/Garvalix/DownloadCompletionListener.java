/*
 * Receives the result of the table import and passes it to the original listener through the
 * callback's fields, after closing the sheet, unless the download was cancelled.
 */
package com.Garvalix;

public final class DownloadCompletionListener implements DownloadSheet.DownloadResultListener {
    public final DownloadProgressCallback callback;

    public DownloadCompletionListener(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        DownloadProgressCallback callback = this.callback;
        // A cancel has already closed the sheet and reported false.
        if (callback.cancelled[0]) return;
        android.app.Dialog dialog = callback.dialog;
        try {
            // Dismiss errors are ignored so the result is still reported.
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        callback.listener.onResult(success);
    }
}
