// Stand-in for the Facebook SDK's app events store.
package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventStore {
    private static final Map<EventSource, List<EventPayload>> saved = new HashMap<>();

    /** Keeps the batch with the others saved for the same source. */
    public static synchronized void save(EventSource source, EventPayload payload) {
        List<EventPayload> list = saved.get(source);
        if (list == null) {
            list = new ArrayList<>();
            saved.put(source, list);
        }
        list.add(payload);
    }
}
