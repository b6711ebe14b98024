/*
 * Fetches the notification channel from the given manager under the same fixed id that
 * ChannelFactory creates.
 */
package app.analytics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelLookup {
    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel("ISLAMIC1020");
    }
}
