/*
 * Starts audio playback once a player finishes preparing.
 */
package app.settings3;

import android.media.MediaPlayer;

/** Starts playback once the player is prepared. */
public final class MediaPreparedListener
        implements MediaPlayer.OnPreparedListener {

    public final AudioPlayer owner;

    public MediaPreparedListener(final AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        final AudioPlayer player = owner;
        // Starts the shared static AudioPlayer.mediaPlayer rather than mp, then reapplies the
        // owner's playback speed and keeps the value the helper returns.
        AudioPlayer.mediaPlayer.start();
        player.playbackSpeed = PlaybackSpeedHelper.setSpeedIfPlaying(AudioPlayer.mediaPlayer, player.playbackSpeed);
    }
}
