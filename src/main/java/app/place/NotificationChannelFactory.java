/*
 * Builds a notification channel with a fixed id, the given display name and default importance.
 */
package app.place;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String CHANNEL_NAME) {
        return new NotificationChannel("ISLAMIC1026", CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
