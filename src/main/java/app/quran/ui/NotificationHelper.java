/*
 * Static helpers for notifications and media. The first looks up an existing channel by a fixed
 * id. The second builds a high-importance channel under another fixed id with the given display
 * name. The third seeks a MediaPlayer.
 */
package app.quran.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.MediaPlayer;

public final class NotificationHelper {
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel("ISLAMIC1024");
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(
                "NOTIFICATION_ISLAMIC",
                name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static void seekPlayer(MediaPlayer player, long time) {
        // SEEK_CLOSEST seeks to the frame nearest the given time in milliseconds, not just to a
        // sync point.
        player.seekTo(time, MediaPlayer.SEEK_CLOSEST);
    }
}
