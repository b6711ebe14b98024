/*
 * Small setters for a NotificationChannel: public lock-screen visibility, no launcher badge, and
 * the "my_group_prayer" group. Apply them before the channel is submitted to NotificationManager.
 */
package app.config;

import android.app.Notification;
import android.app.NotificationChannel;

public final class NotificationChannelConfig {
    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void setPrayerGroup(NotificationChannel channel) {
        channel.setGroup("my_group_prayer");
    }
}
