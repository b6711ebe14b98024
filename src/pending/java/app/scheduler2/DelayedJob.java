/*
 * Critical section that stores, for one upload job, a next call time equal to the host clock's
 * current time plus delayMillis; for example, a clock reading of 1000 and a delay of 500 give
 * 1500.
 */
package app.scheduler2;

import app.sync.SynchronizationGuard;

import app.transport.UploadJob;

public final class DelayedJob implements SynchronizationGuard.CriticalSection {
    public final JobUploader host;
    public final UploadJob job;
    public final long delayMillis;
    public DelayedJob(JobUploader uploader, UploadJob uploadJob, long j) {

        this.host = uploader;
        this.job = uploadJob;

        this.delayMillis = j;
    }

    @Override
    public final Object execute() {
        final JobUploader host1 = this.host;
        host1.eventStore.recordNextCallTime(host1.clock.getTime() + this.delayMillis, this.job);
        return null;
    }
}
