/*
 * Sets a notification channel's description to an empty string; because NewApi is suppressed,
 * callers must already be on an API level that has channels.
 */
package app.settings3;

import android.app.NotificationChannel;

public final class NotificationChannelHelper {

    /** Clears the channel's description. */
    @SuppressWarnings("NewApi")
    public static void clearDescription(NotificationChannel channel) {
        channel.setDescription("");
    }
}
