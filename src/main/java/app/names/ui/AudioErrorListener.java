/*
 * Logs a MediaPlayer error's what/extra codes and then runs the player's track-completed handling,
 * as if the failed track had ended.
 */
package app.names.ui;

import android.media.MediaPlayer;
import android.util.Log;

import com.ZalreLia.names.AudioPlayer;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer activity;

    public AudioErrorListener(AudioPlayer activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer activity = this.activity;
        activity.getClass();
        Log.e("NamesAudio", "error " + what + "/" + extra);
        activity.onTrackCompleted();
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
