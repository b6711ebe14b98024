package app.dua;

import android.media.MediaPlayer;

import com.Selteria.FavaouriteDuasDetails;
import com.SydaTro.IslamicCalFree.R;

/**
 * Resets the play-all button and releases the player once playback ends.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FavaouriteDuasDetails activity;

    public PlaybackCompletionListener(FavaouriteDuasDetails a) { this.activity = a; }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playAllIcon.setImageResource(R.drawable.play_all);
        // Release the finished player, ignoring a player that is already
        // released, and clear the shared reference to it.
        try { mediaPlayer.release(); } catch (Throwable ignore) {}
        // Cleared only while the service still holds this player, so a newer player is kept.
        if (AudioPlayerHelper.mediaPlayer == mediaPlayer) {
            AudioPlayerHelper.mediaPlayer = null;
        }
    }
}
