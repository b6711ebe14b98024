/*
 * When the media player has prepared the current clip, the reader is told which sura to highlight
 * and playback starts, so the highlight is in place before any audio is heard.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;
import com.utils.BookViewQuran;

public final class HighlightPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ArabicTextUtils player;

    public HighlightPreparedListener(ArabicTextUtils player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Each suraAyaPairs entry is a String array whose first element is the sura key.
        // currentIndex must be a valid position in that list.
        String[] pair = (String[]) player.suraAyaPairs.get(player.currentIndex);
        String suraKey = pair[0];
        String ayahKey = "X";
        boolean playAll = false;
        // The reader's highlight listener marks the sura opening as the verse being played.
        ((BookViewQuran.HighlightCallback) player.highlightListener).onHighlight(suraKey, ayahKey, playAll);
        player.mediaPlayer.start();
    }
}
