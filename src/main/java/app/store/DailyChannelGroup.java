/*
 * Puts a notification channel into the group whose id is "my_group_daily".
 */
package app.store;

import android.app.NotificationChannel;

public final class DailyChannelGroup {
    public static void assignDailyGroup(NotificationChannel notificationChannel) {
        notificationChannel.setGroup("my_group_daily");
    }
}
