/*
 * Runs one upload attempt for a job. Inside the host's synchronization guard it first runs a
 * section built from the event store. It then uploads if the device reports a connected network,
 * and otherwise reschedules the job under the guard with the next attempt number. A
 * SynchronizationException from these steps also reschedules with attempt plus one, but directly
 * rather than under the guard, and onComplete runs in every case.
 */
package app.scheduler2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.store.EventStore;

import app.sync.SynchronizationException;
import app.sync.SynchronizationGuard;

import app.transport.UploadJob;


import java.util.Objects;

public final class JobRunner implements Runnable {
    public final JobUploader host;
    public final UploadJob job;
    public final int attempt;
    public final Runnable onComplete;
    public JobRunner(JobUploader uploader, UploadJob uploadJob, int i, Runnable runnable) {
        this.host = uploader;
        this.job = uploadJob;
        this.attempt = i;
        this.onComplete = runnable;
    }

    @Override
    public final void run() {
        final UploadJob job1 = this.job;
        final int attempt1 = this.attempt;
        final Runnable onComplete1 = this.onComplete;
        final JobUploader host1 = this.host;
        final SynchronizationGuard queue1 = host1.guard;
        try {
            final EventStore store = host1.eventStore;
            Objects.requireNonNull(store);
            queue1.runCriticalSection(new com.PriteDex.MultiCallbackListenerInternals(store));
            ConnectivityManager cm = (ConnectivityManager) host1.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network counts as no connection.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            boolean isNetworkAvailable = (networkInfo != null && networkInfo.isConnected());
            if (isNetworkAvailable) {
                host1.upload(job1, attempt1);
            } else {
                // Without a connection the job is rescheduled for the next attempt.
                queue1.runCriticalSection(new JobRetry(host1, job1, attempt1));
            }
        } catch (SynchronizationException e) {
            host1.workScheduler.schedule(job1, attempt1 + 1);
        } finally {
            // Runs even when an exception other than SynchronizationException propagates, so the
            // caller always learns that the attempt is over.
            onComplete1.run();
        }
    }
}
