/*
 * Cancel handler for the sura download progress dialog: it flags the AudioPlayer as cancelled,
 * stops FileDownloadService, detaches the download listener and dismisses the shared progress
 * dialog.
 */
package app.settings3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmemex.FileDownloadService;

public final class DownloadCancelListener implements DialogInterface.OnClickListener {

    public final AudioPlayer activity;
    public final ProgressDialog[] progressDialogHolder;

    public DownloadCancelListener(AudioPlayer activity, ProgressDialog[] progressDialogHolder) {
        this.activity = activity;
        this.progressDialogHolder = progressDialogHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // SuraDownloadListener.onCompleted checks this flag, so a completion that still arrives is
        // consumed, clears the flag and records nothing.
        activity.cancelled = true;
        Context context = activity.context;
        context.stopService(new Intent(context, FileDownloadService.class));
        activity.downloadTracker.listener = null;

        // The one-element array is shared with SuraDownloadListener, and nulling the slot makes
        // its progress and failure callbacks skip the dialog.
        if (progressDialogHolder[0] != null) {
            progressDialogHolder[0].dismiss();
            progressDialogHolder[0] = null;
        }
    }
}
