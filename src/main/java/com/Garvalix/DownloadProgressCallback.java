/*
 * Drives the download sheet from file download events. Progress updates the bar and the percentage
 * text. Completion switches to an indeterminate bar and starts a TableImportTask on a new thread.
 * Out-of-memory or failure closes the sheet and reports false. The one-element cancelled array can
 * be shared with the cancel button's listener; completion checks it, and the import result comes
 * back through a DownloadCompletionListener that checks it again.
 */
package com.Garvalix;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class DownloadProgressCallback implements FileDownloadService.DownloadListener {
    /**
     * A one-element array, so a cancel set by another holder of the same array is visible here.
     */
    public final boolean[] cancelled;
    public final TextView statusTextView;
    public final Activity activity;
    public final ProgressBar progressBar;
    public final String tableName;
    public final String baseDir;
    public final String tableId;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final DownloadSheet.DownloadResultListener listener;

    public DownloadProgressCallback(boolean[] cancelled, TextView statusTextView, Activity activity, ProgressBar progressBar, String tableName, String baseDir, String tableId, com.google.android.material.bottomsheet.BottomSheetDialog dialog, DownloadSheet.DownloadResultListener listener) {
        this.cancelled = cancelled;
        this.statusTextView = statusTextView;
        this.activity = activity;
        this.progressBar = progressBar;
        this.tableName = tableName;
        this.baseDir = baseDir;
        this.tableId = tableId;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onProgress(int percentage) {
        progressBar.setProgress(percentage);
        // For example, 42 sets the bar to 42 and the text to "42%".
        statusTextView.setText(percentage + "%");
    }

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onCompleted() {
        if (cancelled[0]) return;
        statusTextView.setText(activity.getString(R.string.loading));
        // The import reports no percentage, so the bar stops showing one.
        progressBar.setIndeterminate(true);
        // Wrapping this callback lets the import result reuse its dialog, listener and cancelled
        // flag.
        DownloadSheet.DownloadResultListener completionListener = new DownloadCompletionListener(this);
        new Thread(new TableImportTask(tableId, baseDir, tableName, activity, completionListener), "quran-translation-insert").start();
    }

    @Override
    public final void onOutOfMemory() {
        // Unlike onCompleted, this does not check the cancelled flag.
        android.app.Dialog dialog = this.dialog;
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        listener.onResult(false);
    }

    @Override
    public final void onFailed() {
        android.app.Dialog dialog = this.dialog;
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        listener.onResult(false);
    }
}
