package app.moon;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The notification channel of the crescent reminder. */
public final class MoonChannel {
    public static final String CHANNEL_ID = "ISLAMIC1025";

    private MoonChannel() {
    }

    /** The crescent channel, or null while it has not been created. */
    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }
}
