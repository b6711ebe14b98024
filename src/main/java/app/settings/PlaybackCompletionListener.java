/*
 * On completion, releases and clears the shared MediaPlayer, marks the page as not loading and
 * resets the current item's flag to 0. It advances to the next item last, so no stale player is
 * reused.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ArabicTextUtils player;

    public PlaybackCompletionListener(ArabicTextUtils player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ArabicTextUtils playerInstance = this.player;
        playerInstance.mediaPlayer.release();
        playerInstance.mediaPlayer = null;
        playerInstance.isPageLoading = false;
        playerInstance.newSuraFlags.set(playerInstance.currentIndex, 0);
        playerInstance.advancePlayback();
    }
}
