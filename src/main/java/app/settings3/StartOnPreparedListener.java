/*
 * Starts the shared static AudioPlayer.mediaPlayer once preparation finishes, not necessarily the
 * player passed in.
 */
package app.settings3;

import android.media.MediaPlayer;

public final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer player) {
        AudioPlayer.mediaPlayer.start();
    }

}
