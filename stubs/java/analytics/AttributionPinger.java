// Stand-in for the Facebook SDK's on-device event sender.
package analytics;

import java.util.List;

public final class AttributionPinger {
    public static final AttributionPinger instance = new AttributionPinger();

    private AttributionPinger() {}

    /** Sends the events of the given kind for the application: there is no service to send to. */
    public void send(int kind, String applicationId, List<?> events) {
    }
}
