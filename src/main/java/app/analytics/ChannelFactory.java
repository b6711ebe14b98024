/*
 * Builds a notification channel with a fixed id and default importance, labelled with the given
 * name.
 */
package app.analytics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("ISLAMIC1020", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
