package app.settings3;

import android.app.NotificationChannel;

/**
 * Helper for enabling vibration on notification channels.
 */
public final class ChannelVibrationHelper {
    
    /**
     * Enables vibration on a notification channel.
     */
    public static void enableVibration(NotificationChannel channel) {
        // Has no effect on a channel already created with the system.
        channel.enableVibration(true);
    }
}
