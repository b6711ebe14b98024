/*
 * Stops a running download from a dialog button. It raises the shared cancelled flag, runs the
 * supplied task, tells the download service to stop and halts it, detaches the progress receiver's
 * listener, and then dismisses the download dialog. The one-element arrays are shared holders, so
 * the flag written here and the receiver read here are the same slots seen by the code that built
 * this listener.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelmemex.FileDownloadService;

public final class DownloadCancelListener implements android.content.DialogInterface.OnClickListener {
    public DownloadCancelListener(boolean[] cancelled, Runnable task, Activity activity, FileDownloadService.ProgressReceiver[] downloadRefs, QuranDownloadDialog dialog) {
        this.cancelled = cancelled;
        this.task = task;
        this.activity = activity;
        this.downloadRefs = downloadRefs;
        this.dialog = dialog;
    }

    public final boolean[] cancelled;
    public final Runnable task;
    public final Activity activity;
    public final FileDownloadService.ProgressReceiver[] downloadRefs;
    public final QuranDownloadDialog dialog;

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // Set first, so the task run next and any other holder of the array already see the
        // download as cancelled.
        this.cancelled[0] = true;
        this.task.run();
        Context sc = this.activity;
        FileDownloadService.sendStopBroadcast(sc.getApplicationContext());
        sc.stopService(new Intent(sc.getApplicationContext(), FileDownloadService.class));
        FileDownloadService.ProgressReceiver receiver = this.downloadRefs[0];
        // The receiver slot can still be null, and then there is no listener to detach.
        if (receiver != null) {
            sc.getApplicationContext();
            receiver.listener = null;
        }
        try {
            this.dialog.dismiss();
        } catch (Throwable ignored) {
        }
    }
}
