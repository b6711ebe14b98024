/*
 * Runs when a track finishes in AudioPlayer. It replays the same file until playCount exceeds
 * repeatCount, then releases the shared player and continues playback.
 */
package app.settings3;

import android.media.MediaPlayer;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AyahFileCompletionListener outer;
    public final String trackPath;
    public final String trackName;
    public final String reciterName;

    public AudioCompletionListener(AyahFileCompletionListener outer, String trackPath, String trackName, String reciterName) {
        this.outer = outer;
        this.trackPath = trackPath;
        this.trackName = trackName;
        this.reciterName = reciterName;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer owner = this.outer.owner;
        owner.playCount = owner.playCount + 1;
        // With repeatCount 2 and a playCount starting at 0, completions raise the count to 1 and
        // then 2, replaying twice; at 3 playback moves on. Each replay attaches a fresh listener
        // to the static player.
        if (owner.playCount <= owner.repeatCount) {
            String path = this.trackPath;
            owner.playFile(path);
            AudioPlayer.mediaPlayer.setOnCompletionListener(new AyahFileCompletionListener(owner, this.trackName, this.reciterName, path));
            return;
        }
        // The player is released before resetPlayer and continuePlayback run.
        AudioPlayer.mediaPlayer.release();
        owner.resetPlayer();
        owner.continuePlayback();
    }
}
