/*
 * Critical section that hands the job back to the host's work scheduler with the attempt number
 * raised by one, so attempt 2 is scheduled as 3.
 */
package app.scheduler2;

import app.sync.SynchronizationGuard;

import app.transport.UploadJob;

public final class JobRetry implements SynchronizationGuard.CriticalSection {

    public final JobUploader host;
    public final UploadJob job;
    public final int attempt;
    public JobRetry(JobUploader uploader, UploadJob uploadJob, int i) {

        this.host = uploader;
        this.job = uploadJob;
        this.attempt = i;
    }

    @Override
    public final Object execute() {
        this.host.workScheduler.schedule(this.job, this.attempt + 1);
        return null;
    }
}
