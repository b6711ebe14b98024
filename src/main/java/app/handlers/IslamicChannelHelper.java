package app.handlers;

import android.app.NotificationChannel;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class IslamicChannelHelper {
    /**
     * NudgeChannelHelper.getIslamicChannel reads this same id. Importance 4 is high.
     */
    public static NotificationChannel createIslamicChannel(String str) {
        return new NotificationChannel("ISLAMIC1011", str, 4);
    }

    public static void requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.requestAudioFocus(audioFocusRequest);
    }
}
