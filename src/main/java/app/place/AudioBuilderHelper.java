package app.place;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** API 26 builders of the audio players and the daily verse channel. */
public final class AudioBuilderHelper {

    private AudioBuilderHelper() {
    }

    /** A builder for a focus request that takes the audio for as long as it plays. */
    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * The daily verse channel. Its id must match the one the verse notification is built with
     * ("ISLAMIC1010"), or nothing is shown.
     */
    public static NotificationChannel build(String channelName) {
        return new NotificationChannel("ISLAMIC1010", channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
