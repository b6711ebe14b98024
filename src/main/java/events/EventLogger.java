package events;

import android.app.Application;
import android.util.Log;

/**
 * The app-events logger of the ad network's SDK, reduced to its activation: the app marks itself
 * active once per process at startup. No events leave the device.
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public volatile boolean activated;
        public volatile String applicationId;

        /** applicationId null means the id from the manifest. */
        public final void activate(Application application, String applicationId) {
            this.applicationId = applicationId;
            this.activated = true;
            Log.d(TAG, "activated for " + application.getPackageName());
        }
    }
}
