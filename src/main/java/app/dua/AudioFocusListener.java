/*
 * Pauses the shared dua player when audio focus is lost, either for good or for a short while, and
 * ignores other focus changes.
 */
package app.dua;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            // -1 and -2 are AudioManager.AUDIOFOCUS_LOSS and
            // AudioManager.AUDIOFOCUS_LOSS_TRANSIENT.
            if (focusChange == -1 || focusChange == -2) {
                if (AudioPlayerHelper.isPlaying()) AudioPlayerHelper.mediaPlayer.pause();
            }
        }
        catch (Throwable ignored) {}
    }
}
