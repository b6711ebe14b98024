/*
 * Looks up, from the given manager, the channel under the same fixed id that
 * NotificationChannelFactory uses.
 */
package app.place;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelLookup {
    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("ISLAMIC1026");
    }
}
