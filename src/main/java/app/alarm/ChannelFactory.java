package app.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds notification channels.
 */
public final class ChannelFactory {

    /**
     * Creates a high-importance channel with the given id and name.
     */
    public static NotificationChannel create(String id, String name) {
        // This requires API 26. The importance only takes effect when a channel with this id is
        // first created.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
