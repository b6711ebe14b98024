/*
 * Static API 26+ helpers. One builds the high-importance notification channel with id ISLAMIC1011
 * under the given display name, and the other requests audio focus with a prebuilt
 * AudioFocusRequest.
 */
package app.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class IslamicChannelHelper {
    /**
     * NudgeChannelHelper.getIslamicChannel reads this same id.
     */
    public static NotificationChannel createIslamicChannel(String str) {
        return new NotificationChannel("ISLAMIC1011", str, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Pairs with NudgeChannelHelper.abandonAudioFocus, which must be given the same request object
     * to release the focus.
     */
    public static void requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.requestAudioFocus(audioFocusRequest);
    }
}
