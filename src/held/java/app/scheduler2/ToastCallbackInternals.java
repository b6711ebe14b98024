// Held out: the Android datatransport scheduler's "has pending events" step, merged into ToastCallback; the program builds none of it.
package app.scheduler2;

import app.sync.SynchronizationGuard;

import app.transport.UploadJob;

public final class ToastCallbackInternals implements SynchronizationGuard.CriticalSection {

    public final Object presenter;
    public final Object button;

    public ToastCallbackInternals(Object obj, Object obj2) {
        this.presenter = obj;
        this.button = obj2;
    }

    @Override
    public Object execute() {

        final JobUploader host = (JobUploader) this.presenter;
        final UploadJob job = (UploadJob) this.button;
        // Asks the event store whether the job still has pending events.
        return host.eventStore.hasPendingEvents(job);
    }
}
