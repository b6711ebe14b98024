/*
 * Puts a notification channel into the group whose id is "my_group_fasting".
 */
package app.store;

import android.app.NotificationChannel;

public final class FastingChannelGroup {
    public static void assignFastingGroup(NotificationChannel notificationChannel) {
        notificationChannel.setGroup("my_group_fasting");
    }
}
