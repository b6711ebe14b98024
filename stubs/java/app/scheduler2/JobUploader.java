// Stand-in for Google's datatransport uploader (the name the app's code gives it): no transport
// backend is reached here, so no event waits for upload, and its clock is the wall clock.
package app.scheduler2;

import app.transport.UploadJob;

import java.util.ArrayList;

public class JobUploader {
    public final EventStore eventStore = new EventStore();
    public final Clock clock = new Clock();

    /** The events waiting to be uploaded: none. */
    public static final class EventStore {
        public Iterable<Object> loadEvents(UploadJob job) {
            return new ArrayList<>();
        }
    }

    public static final class Clock {
        public long getTime() {
            return System.currentTimeMillis();
        }
    }
}
