/*
 * Forms one half of a repeat loop with AudioTrackCompletionListener on the adapter's player. Each
 * time the file that listener started finishes, repeatCount goes up. While the count stays within
 * maxRepeats, this plays fileName and hands the next completion back to a new track listener; past
 * it, the player is released and the list refreshed.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;

public final class AudioChainCompletionListener implements MediaPlayer.OnCompletionListener {
    public final String fileName;
    public final String fileFolder;
    public final String fileSuffix;
    public final AudioTrackCompletionListener trackListener;

    public AudioChainCompletionListener(AudioTrackCompletionListener trackListener, String name, String folder, String suffix) {
        this.trackListener = trackListener;
        fileName = name;
        fileFolder = folder;
        fileSuffix = suffix;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ArabicTextUtils adapter = trackListener.bookView;
           adapter.repeatCount++;
        if (adapter.repeatCount <= adapter.maxRepeats) {
            String currentName = fileName;

            adapter.playAudio(currentName);

            MediaPlayer newPlayer = adapter.mediaPlayer;

            // The three strings rotate back: a track listener built as (N, F, S) creates this
            // listener as (S, N, F), and this recreates (N, F, S).
            AudioTrackCompletionListener listener =
                    new AudioTrackCompletionListener(adapter, fileFolder, fileSuffix, currentName);

            newPlayer.setOnCompletionListener(listener);
        } else {
            adapter.mediaPlayer.release();
            adapter.releasePlayer();

            adapter.notifyDataSetChanged();
        }

    }
}
