package app.indexing;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/** State of the app indexing session: whether the server enabled it and the device session id. */
public final class AppIndexingManager {
    public static final AppIndexingManager INSTANCE = new AppIndexingManager();
    public static final AtomicBoolean isAppIndexingEnabled = new AtomicBoolean(false);
    public static ViewIndexScheduler viewIndexer;
    public static String deviceSessionId;
    public static volatile boolean isCheckingSession;

    private AppIndexingManager() {
    }

    /** The id of this device's indexing session, made once and kept until indexing is disabled. */
    public static synchronized String getCurrentDeviceSessionId() {
        if (deviceSessionId == null) {
            deviceSessionId = UUID.randomUUID().toString();
        }
        return deviceSessionId;
    }
}
