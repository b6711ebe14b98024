/*
 * Creates a notification channel under the fixed id "ISLAMIC1027" with the given name and
 * importance. Also looks up the channel stored under "ISLAMIC1021".
 */
package app.quran.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    public static NotificationChannel createChannel(int importance, String name) {
        return new NotificationChannel("ISLAMIC1027", name, importance);
    }

    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel("ISLAMIC1021");
    }
}
