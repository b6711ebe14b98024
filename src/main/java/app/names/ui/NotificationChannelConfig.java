/*
 * Two helpers for a NotificationChannel: one turns vibration off, and the other puts the channel
 * in the my_group_sunrise group.
 */
package app.names.ui;

import android.app.NotificationChannel;

public final class NotificationChannelConfig {
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void assignSunriseGroup(NotificationChannel channel) {
        channel.setGroup("my_group_sunrise");
    }
}
