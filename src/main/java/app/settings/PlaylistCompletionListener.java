/*
 * Decides what plays next each time a clip finishes, driving the shared player state. That state
 * is audioUrls with currentIndex, fallbackAudioUrls with currentAudioIndex, and an ayaIndex repeat
 * counter bounded by ayaLimit. With no fallback list, completions repeat or step through
 * audioUrls. Otherwise isFirstPlay flips on every completion, so successive calls take turns
 * between the two branches below. Each path either adjusts the indexes and calls advancePlayback,
 * ends the run and notifies finishListener, or resets the player and releases the MediaPlayer.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;

public final class PlaylistCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ArabicTextUtils player;

    public PlaylistCompletionListener(ArabicTextUtils player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Repeat with no fallback list: the same item replays until ayaIndex reaches ayaLimit, and
        // currentIndex stays put. Starting from 0 with ayaLimit 2, the item plays three times.
        if (player.repeatAya && player.ayaIndex < player.ayaLimit && player.fallbackAudioUrls.isEmpty()) {
            player.ayaIndex++;
            player.advancePlayback();
            return;
        }

        if (player.fallbackAudioUrls.isEmpty()) {
            // Leaving the repeat cycle clears the counter so the next item starts its repeats from
            // 0.
            player.ayaIndex = 0;
        }

        if (!player.fallbackAudioUrls.isEmpty()) {
            // Flipping here makes the isFirstPlay branch and the fallback branch alternate on
            // successive completions.
            player.isFirstPlay = !player.isFirstPlay;
        }

        if (player.isFirstPlay && player.currentIndex < player.audioUrls.size()) {
            if (player.fallbackAudioUrls.isEmpty()) {
                player.currentIndex++;
                if (player.currentIndex < player.audioUrls.size() || player.currentAudioIndex < player.fallbackAudioUrls.size()) {
                    player.advancePlayback();
                } else {
                    // At the end both indexes are cleared, so a later play-all starts from the
                    // first item, and then the finish listener is told.
                    player.isFinished = true;
                    player.currentIndex = 0;
                    player.currentAudioIndex = 0;
                    player.finishListener.onPlayAllFinished();
                }
            } else {
                System.out.println("PLAY ALL NEXT " + player.currentIndex);
                System.out.println("PLAY ALL NEXT " + player.currentAudioIndex);
                System.out.println("PLAY ALL NEXT " + player.ayaLimit);
                System.out.println("PLAY ALL NEXT " + player.ayaIndex);
                System.out.println("PLAY ALL NEXT " + player.atRangeStart);

                // First completion of a range with repeats left. currentAudioIndex is stepped back
                // by one, cancelling the increment the alternate branch makes on the following
                // completion.
                if (player.repeatAya && player.ayaIndex < player.ayaLimit && player.atRangeStart) {
                    player.atRangeStart = false;
                    player.ayaIndex++;
                    player.currentAudioIndex--;
                    player.advancePlayback();
                } else if (player.ayaIndex == player.ayaLimit) {
                    player.ayaIndex = 0;
                    player.atRangeStart = true;
                    player.currentIndex++;

                    if (player.currentIndex < player.audioUrls.size() || player.currentAudioIndex < player.fallbackAudioUrls.size()) {
                        player.advancePlayback();
                    } else {
                        player.isFinished = true;
                        player.currentIndex = 0;
                        player.currentAudioIndex = 0;
                        player.finishListener.onPlayAllFinished();
                    }
                } else if (player.ayaIndex > player.ayaLimit) {
                    System.out.println("DONE<<<<<<<ROBIN");
                    // Past the limit, the counters reset and currentIndex advances directly to the
                    // next item.
                    player.ayaIndex = 0;
                    player.atRangeStart = true;
                    player.currentIndex++;
                    player.advancePlayback();
                } else {
                    // Between the first and the last repeat, the item is replayed the same way as
                    // at the range start.
                    player.atRangeStart = false;
                    player.ayaIndex++;
                    player.currentAudioIndex--;
                    player.advancePlayback();
                }
            }
        } else if (!player.isFirstPlay && player.currentAudioIndex < player.fallbackAudioUrls.size()) {
            // Alternate completion: step to the next fallback clip while one remains.
            player.currentAudioIndex++;
            player.advancePlayback();
        } else {
            // Nothing is left to play. The player is reset and the pause callback is switched off
            // and back on around delayedUpdate. The MediaPlayer is then released and nulled, so a
            // new one is needed before the next play.
            player.resetPlayer();

            ((com.utils.BookViewQuran.PauseCallback) player.pausedListener).onPauseChanged(false);
            player.delayedUpdate();
            ((com.utils.BookViewQuran.PauseCallback) player.pausedListener).onPauseChanged(true);

            if (player.mediaPlayer != null) {
                player.mediaPlayer.release();
                player.mediaPlayer = null;
            }
        }
    }
}
