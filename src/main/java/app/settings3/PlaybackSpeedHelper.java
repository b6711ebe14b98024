package app.settings3;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

/** Sets MediaPlayer playback speed, falling back to 1.0x when the requested speed is rejected. */
public final class PlaybackSpeedHelper {

    /**
     * Sets the speed if the player is non-null.
     * Returns the applied speed, or 1.0 on failure.
     */
    public static float setSpeedSafely(MediaPlayer mediaPlayer, float speed) {
        // No player: nothing is set and the requested speed is returned unchanged.
        if (mediaPlayer == null)
            return speed;
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().allowDefaults().setSpeed(speed));
            return speed;
        } catch (Throwable e) {
            // Any rejection resets the player to 1.0x. If that reset also fails it is ignored, and
            // 1.0 is still returned.
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().allowDefaults().setSpeed(1F));
            } catch (Throwable ignored) {}
            return 1F;
        }
    }

    /**
     * Sets the speed only if the player is currently playing.
     * Otherwise returns the requested speed unchanged.
     */
    public static float setSpeedIfPlaying(MediaPlayer mediaPlayer, float speed) {
        if (mediaPlayer == null)
            return speed;
        try {
            // isPlaying throws IllegalStateException in some player states; that case is treated
            // as not playing.
            if (!mediaPlayer.isPlaying())
                return speed;
        } catch (IllegalStateException ignored) {
            return speed;
        }
        return setSpeedSafely(mediaPlayer, speed);
    }
}
