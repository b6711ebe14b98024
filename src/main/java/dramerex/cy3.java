package dramerex;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The daily verse and events notification channels. */
public final class cy3 {
    private cy3() {
    }

    /** The daily verse channel, or null when it was not created yet. */
    public static NotificationChannel b(NotificationManager manager) {
        return manager.getNotificationChannel("ISLAMIC1010");
    }

    /** A new events channel with the given name. */
    public static NotificationChannel c(String name) {
        return new NotificationChannel("ISLAMIC1016", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
