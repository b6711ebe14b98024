/*
 * Critical section that marks a batch of jobs as failed in the event store, then sets the next
 * call time for one job to the clock's current time plus delayMillis.
 */
package app.scheduler2;

import app.store.EventStore;

import app.sync.SynchronizationGuard;

import app.transport.UploadJob;

public final class JobScheduleTask implements SynchronizationGuard.CriticalSection {
    public final JobUploader host;
    public final Iterable jobs;
    public final UploadJob job;
    public final long delayMillis;
    public JobScheduleTask(JobUploader uploader, Iterable iterable, UploadJob uploadJob, long j) {
        this.host = uploader;
        this.jobs = iterable;
        this.job = uploadJob;
        this.delayMillis = j;
    }

    @Override
    public final Object execute() {
        final JobUploader host1 = this.host;
        final EventStore store = host1.eventStore;
        // Both writes run in the same section, with the failures recorded first.
        store.recordFailure(this.jobs);
        store.recordNextCallTime(host1.clock.getTime() + delayMillis, job);
        return null;
    }
}
