/*
 * Static API 26+ helpers. They create the default-importance channel exact_timing_nudge, look up
 * the ISLAMIC1011 channel that IslamicChannelHelper creates, and release audio focus.
 */
package app.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * These calls need API 26 or later.
 */
public final class NudgeChannelHelper {
    public static NotificationChannel createExactTimingChannel(String str) {
        return new NotificationChannel("exact_timing_nudge", str, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getIslamicChannel(NotificationManager notificationManager) {
        // NotificationManager returns null here until a channel with this id has been created.
        return notificationManager.getNotificationChannel("ISLAMIC1011");
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
