// Stand-in for the Facebook SDK's app events store, as the app's code names it: no Facebook
// service is reached, so no events are ever kept for sending.
package analytics;

import java.util.Collections;
import java.util.List;

import tokens.AccessTokenAppId;

public final class FacebookAppEvents {

    /** The events waiting to be sent under the key: none. */
    public static List<Object> collectEvents(AccessTokenAppId key) {
        return Collections.emptyList();
    }
}
