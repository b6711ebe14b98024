/*
 * Replays one file up to maxRepeats times by rewinding the same player on each completion, then
 * clears repeatCount, releases the player and refreshes the list.
 */
package app.settings;

import android.media.MediaPlayer;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final com.utils.ArabicTextUtils adapter;

    public AudioCompletionListener(com.utils.ArabicTextUtils bookViewadapter) {
        adapter = bookViewadapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        com.utils.ArabicTextUtils bookview = adapter;
        bookview.repeatCount++;
        // With repeatCount at 0 and maxRepeats 2, the first two completions restart playback and
        // the third ends it.
        if (bookview.repeatCount <= bookview.maxRepeats) {
            bookview.mediaPlayer.seekTo(0);
            bookview.mediaPlayer.start();
        } else {
            // Sequence finished — reset and release
            bookview.repeatCount = 0;
            bookview.releasePlayer();
            bookview.notifyDataSetChanged();
        }

    }
}
