// Stand-in for the Facebook SDK's app events store.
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
