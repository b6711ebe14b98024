// Stand-in for Google's datatransport uploader (the name the app's code gives it): no transport
// backend is reached here. Its event store keeps the events waiting per upload job in memory, and
// its clock is the wall clock.
package app.scheduler2;

import app.transport.UploadJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobUploader {
    public final EventStore eventStore = new EventStore();
    public final Clock clock = new Clock();

    /** The events waiting to be uploaded, per job, and when each job may next be called. */
    public static final class EventStore {
        private final Map<UploadJob, List<Object>> pending = new HashMap<>();
        private final Map<UploadJob, Long> nextCallTimes = new HashMap<>();

        public synchronized Iterable<Object> loadEvents(UploadJob job) {
            List<Object> events = pending.get(job);
            return events == null ? new ArrayList<>() : new ArrayList<>(events);
        }

        public synchronized boolean hasPendingEvents(UploadJob job) {
            List<Object> events = pending.get(job);
            return events != null && !events.isEmpty();
        }

        /** Drops the events that were uploaded. */
        public synchronized void recordSuccess(Iterable<?> events) {
            for (Object event : events) {
                for (List<Object> list : pending.values()) list.remove(event);
            }
        }

        public synchronized void recordNextCallTime(long time, UploadJob job) {
            nextCallTimes.put(job, time);
        }
    }

    public static final class Clock {
        public long getTime() {
            return System.currentTimeMillis();
        }
    }
}
