// Stand-in for the Facebook SDK's on-device event sender, as the app's code names it: no Facebook
// service is bound, so nothing is sent.
package analytics;

import java.util.List;

public final class AttributionPinger {
    public static final AttributionPinger instance = new AttributionPinger();

    private AttributionPinger() {}

    /** Sends the events of the given kind for the application: there is no service to send to. */
    public void send(int kind, String applicationId, List<?> events) {
    }
}
