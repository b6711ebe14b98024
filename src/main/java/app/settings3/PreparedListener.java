package app.settings3;

import android.media.MediaPlayer;

/** Records the current queue entry and starts playback once the player is prepared. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer owner;

    public PreparedListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer __mp) {
        // Queue entries are String arrays, and their first element is recorded. index must point
        // at a valid entry.
        owner.store.record(
                ((String[]) owner.queue.get(owner.index))[0], "X", /* isAyatPlayed = */ false);
        // This starts the static player rather than the callback's argument.
        AudioPlayer.mediaPlayer.start();
    }
}
