/*
 * Releases the shared player on completion only if no newer playback has started, by comparing the
 * generation captured at construction with AudioFocusManager.generation.
 */
package app.quran.ui;

import android.media.MediaPlayer;

/** Calls AudioFocusManager.releasePlayer() when playback of the current generation completes. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int generation;
    public PlaybackCompletionListener (int generation) { this.generation = generation; }
    @Override
    public final void onCompletion(MediaPlayer ended) { if (generation == AudioFocusManager.generation) AudioFocusManager.releasePlayer(); }
}
