/*
 * Starts the player object's own MediaPlayer once preparation finishes, rather than the instance
 * passed to the callback.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;

public final class AudioStartListener implements MediaPlayer.OnPreparedListener {
    public final ArabicTextUtils player;

    public AudioStartListener(ArabicTextUtils player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.player.mediaPlayer.start();
    }
}
