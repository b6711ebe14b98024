/*
 * Cancels a download sheet when its view is clicked: it raises the shared cancel flag, closes the
 * sheet and reports a false result to the listener.
 */
package com.Garvalix;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final boolean[] cancelled;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final DownloadSheet.DownloadResultListener listener;

    public DismissOnClickListener(boolean[] cancelled, com.google.android.material.bottomsheet.BottomSheetDialog dialog, DownloadSheet.DownloadResultListener listener) {
        this.cancelled = cancelled;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Raised first so that DownloadProgressCallback and DownloadCompletionListener, if they
        // hold the same array, skip their own close and report.
        cancelled[0] = true;
        android.app.Dialog dialog = this.dialog;
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        listener.onResult(false);
    }
}
