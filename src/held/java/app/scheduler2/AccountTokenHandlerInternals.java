// Held out: the Android datatransport scheduler's "record success" step, merged into AccountTokenHandler; the program builds none of it.
package app.scheduler2;

import app.sync.SynchronizationGuard;

public final class AccountTokenHandlerInternals implements SynchronizationGuard.CriticalSection {
    public final Object listener;
    public final Object context;

    public AccountTokenHandlerInternals(Object obj, Object obj2) {
        this.listener = obj;
        this.context = obj2;
    }

    @Override
    public final Object execute() {

        final JobUploader storage = (JobUploader) this.listener;
        final Iterable iterable = (Iterable) this.context;
        storage.eventStore.recordSuccess(iterable);
        return null;
    }
}
