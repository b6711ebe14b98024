/*
 * Builds a new low-importance channel with the fixed id "music_playback_channel"; it has no effect
 * until registered with NotificationManager.
 */
package app.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class MusicChannelFactory {
    public static NotificationChannel createMusicChannel(String name) {
        return new NotificationChannel("music_playback_channel", name, NotificationManager.IMPORTANCE_LOW);
    }
}
