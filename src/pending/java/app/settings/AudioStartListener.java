package app.settings;

import android.media.MediaPlayer;

import com.utils.BookPageAdapter;

public final class AudioStartListener implements MediaPlayer.OnPreparedListener {
    public final BookPageAdapter player;

    public AudioStartListener(BookPageAdapter player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the adapter's current player, which is assumed to be the one that just became
        // prepared.
        this.player.mediaPlayer.start();
    }
}
