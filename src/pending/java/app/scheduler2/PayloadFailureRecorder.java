/*
 * Critical section that records each map entry as dropped events for an invalid payload in the
 * host's metrics store, using the key as the String identifier and the Integer value as the count.
 */
package app.scheduler2;

import app.metrics.DroppedEvent;

import app.sync.SynchronizationGuard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PayloadFailureRecorder implements SynchronizationGuard.CriticalSection {

    public final JobUploader host;
    public final HashMap failures;
    public PayloadFailureRecorder(JobUploader uploader, HashMap hashMap) {
        this.host = uploader;
        this.failures = hashMap;
    }

    @Override
    public final Object execute() {
        final Iterator iterator = this.failures.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry next = (Map.Entry) iterator.next();
            // An empty map records nothing; a null value would fail when it is unboxed.
            this.host.metricsStore.recordDroppedEvent(((Integer) next.getValue()).intValue(), (String) next.getKey(), DroppedEvent.Reason.INVALID_PAYLOD);
        }
        return null;
    }
}
