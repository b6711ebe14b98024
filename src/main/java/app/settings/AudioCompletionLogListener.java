/*
 * When a track finishes, releases the shared player's MediaPlayer and nulls it, clears its loading
 * flag and resets the current item's flag to 0, logs that flag, then calls advancePlayback. The
 * old player is released before advancing, so the next item never reuses it.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;

public final class AudioCompletionLogListener implements MediaPlayer.OnCompletionListener {
    public final ArabicTextUtils player;

    public AudioCompletionLogListener(ArabicTextUtils player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ArabicTextUtils playerInstance = this.player;
        playerInstance.mediaPlayer.release();
        playerInstance.mediaPlayer = null;
        playerInstance.isPageLoading = false;
        playerInstance.newSuraFlags.set(playerInstance.currentIndex, 0);
        System.out.println("SHOULD PLAY >>> " + (((Integer) playerInstance.newSuraFlags.get(playerInstance.currentIndex)).intValue() == 1));
        playerInstance.advancePlayback();
    }
}
