/*
 * Blocks for up to 60 seconds on a task from the firestore field, then writes the returned
 * snapshot to the restore file through CloudBackup. The result is reduced to one status string:
 * no_backup, ok, failed or network. That status is handed to a MailerRequestTask posted on the
 * main thread, together with the context, callback and activity.
 */
package app.backup;

import app.account.AccountUtils;
import app.account.MailerRequestTask;
import app.cards3.VerifyCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CloudRestoreTask implements Runnable {
    public final com.google.firebase.firestore.a_2 firestore;
    public final Context context;
    public final VerifyCallback callback;
    public final Activity activity;

    public CloudRestoreTask(com.google.firebase.firestore.a_2 firestore,
                     Context context, VerifyCallback callback, Activity activity) {
        this.firestore = firestore;
        this.context = context;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        String status;
        try {
            // Tasks.await blocks, so run must not be called on the main thread; past 60 seconds it
            // throws TimeoutException, which is reported as network.
            qf.f_2 snapshot = Tasks.await(
                    firestore.d(qf.u_2.SERVER),
                    60, TimeUnit.SECONDS);
            if (!snapshot.b()) {
                status = "no_backup";
            } else {
                // The write runs under AutoBackup.lock, serialising it with other code
                // synchronised on that object.
                synchronized (AutoBackup.lock) {
                    status = CloudBackup.writeSnapshot(CloudBackup.restoreFile(context),
                            snapshot, true) ? "ok" : "failed";
                }
            }
        } catch (Exception e) {
            Log.w("CloudBackup", "restore: get", e);
            // Tasks.await wraps a failed task's error in ExecutionException, so the cause is
            // unwrapped before the network check; a timeout counts as network directly, and
            // anything else as failed.
            Exception err = e.getCause() instanceof Exception
                    ? (Exception) e.getCause() : e;
            status = (e instanceof TimeoutException
                    || AccountUtils.isNetworkError(err))
                            ? "network" : "failed";
        }
        // Posting to the main looper lets the callback touch the UI; every branch above assigns
        // status, so it is always set here.
        new Handler(Looper.getMainLooper())
                .post(new MailerRequestTask(status, context, callback, activity, 1));
    }
}
