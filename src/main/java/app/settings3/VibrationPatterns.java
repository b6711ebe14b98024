/*
 * Plays a vibration pattern through the call each Android version offers and does nothing when the
 * device has no vibrator or any step throws.
 */
package app.settings3;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;

import app.place.AudioAttributesHelper;

public final class VibrationPatterns {

    // Short single tap.
    public static final long[] shortPattern = {0, 50};

    // Double pulse.
    public static final long[] longPattern = {0, 120, 100, 120};

    public static void vibrate(Context context, long[] pattern) {
        // Every failure, such as a SecurityException without the VIBRATE permission, is swallowed.
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) return;
            // Android 13 and later pass vibration attributes, 8 to 12 audio attributes with media
            // usage, older versions the raw pattern call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                vibrator.vibrate(
                        AudioAttributesHelper.createWaveform(pattern),
                        VibrationAttributesHelper.create());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                        AudioAttributesHelper.createWaveform(pattern),
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build());
            } else {
                // Entries alternate wait and vibrate times: longPattern waits 0, buzzes 120,
                // pauses 100, buzzes 120 ms; -1 plays it once without repeating.
                vibrator.vibrate(pattern, -1);
            }
        } catch (Throwable ignore) {
        }
    }
}
