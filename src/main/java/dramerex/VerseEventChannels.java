package dramerex;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The daily verse and events notification channels. */
public final class VerseEventChannels {
    private VerseEventChannels() {
    }

    /** The daily verse channel, or null when it was not created yet. */
    public static NotificationChannel dailyVerseChannel(NotificationManager manager) {
        return manager.getNotificationChannel("ISLAMIC1010");
    }

    /** A new events channel with the given name. */
    public static NotificationChannel newEventsChannel(String name) {
        return new NotificationChannel("ISLAMIC1016", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
