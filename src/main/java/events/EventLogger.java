package events;

import android.app.Application;
import android.util.Log;

/**
 * The app-events logger of the ad network's SDK, reduced to its activation, which is logged once
 * per process at startup. No events leave the device.
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void activate(Application application, String applicationId) {
            Log.d(TAG, "activated for " + application.getPackageName());
        }
    }
}
