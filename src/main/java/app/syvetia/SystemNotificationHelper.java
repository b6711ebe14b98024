/*
 * Looks up the ISLAMIC1012 notification channel and attaches AudioPlayerService's shared focus
 * listener to an audio focus request builder.
 */
package app.syvetia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;

import com.ZalreLia.Allahname.AudioPlayerService;

// Helper class for system notification operations
public final class SystemNotificationHelper {
    public static NotificationChannel getDailyChannel(NotificationManager manager) {
        // Returns null when no channel with that id has been created.
        return manager.getNotificationChannel("ISLAMIC1012");
    }

    public static AudioFocusRequest.Builder setFocusListener(AudioFocusRequest.Builder builder) {
        return builder.setOnAudioFocusChangeListener(AudioPlayerService.focusListener);
    }
}
