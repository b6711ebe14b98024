/*
 * Cancel button of the translation download progress dialog: it sends the download service's stop
 * broadcast, detaches the adapter's listener from the task, then closes the dialog.
 */
package app.audio.download;

import android.content.DialogInterface;

import com.pelmemex.FileDownloadService;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final TranslationListAdapter adapter;

    public CancelDownloadListener(TranslationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileDownloadService.sendStopBroadcast(adapter.context);

        // The task is null when no download task was created for this adapter.
        if (adapter.downloadTask != null) {
            adapter.downloadTask.listener = null;
        }
        dialog.cancel();
    }
}
