/*
 * Runs CloudBackup.runBackup off the main thread and delivers its error string to the callback on
 * the main thread. Any Throwable becomes failed and is recorded with markFailed, and the syncing
 * flag is cleared in every case.
 */
package app.backup;

import app.quran.ui.TaskRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class CloudUploadTask implements Runnable {
    public final Context context;
    public final boolean force;
    public final CloudBackup.ErrorCallback callback;

    public CloudUploadTask(Context context, boolean force, CloudBackup.ErrorCallback callback) {
        this.context = context;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        String error;
        try {
            error = CloudBackup.runBackup(context, force);
        } catch (Throwable t) {
            Log.e("CloudBackup", "upload", t);
            error = "failed";
            CloudBackup.markFailed(context, error);
        } finally {
            CloudBackup.syncing = false;
        }
        // With no callback the result is dropped once syncing has been cleared.
        if (callback != null) {
            new Handler(Looper.getMainLooper())
                    .post(new TaskRunnable(5, callback, error));
        }
    }
}
