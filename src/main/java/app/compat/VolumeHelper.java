/*
 * Returns the lowest volume index that AudioManager allows for the music stream.
 */
package app.compat;

import android.media.AudioManager;

public final class VolumeHelper {
    public static int getMinVolume(AudioManager am) {
        return am.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
