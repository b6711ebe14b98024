package common;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/** The short tick played when the home menu is opened or closed. */
public final class ClickFeedback {
    public static ToneGenerator tone;

    public static void play() {
        try {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 30);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 40);
        } catch (RuntimeException e) {
            // No audio output available: the menu works without the tick.
            Log.w("ClickFeedback", "no click sound: " + e);
        }
    }
}
