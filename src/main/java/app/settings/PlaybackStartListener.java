/*
 * Once the MediaPlayer is prepared, passes the first element of the current sura-aya pair, with
 * "X" and false, to the highlight callback, then starts playback. highlightListener must be a
 * BookViewQuran.HighlightCallback, or the cast throws.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;
import com.utils.BookViewQuran;

public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public final ArabicTextUtils player;

    public PlaybackStartListener(ArabicTextUtils player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ArabicTextUtils playerInstance = this.player;
        String[] suraAya = (String[]) playerInstance.suraAyaPairs.get(playerInstance.currentIndex);
        ((BookViewQuran.HighlightCallback) playerInstance.highlightListener).onHighlight(suraAya[0], "X", false);
        playerInstance.mediaPlayer.start();
    }
}
