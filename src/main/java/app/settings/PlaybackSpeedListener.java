/*
 * When the media player is prepared, playback starts and, on Android M and later,
 * player.playbackSpeed is applied through PlaybackParams.
 */
package app.settings;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import app.quran.ui.SdkCompat1;
import com.utils.ArabicTextUtils;

public final class PlaybackSpeedListener implements MediaPlayer.OnPreparedListener {

    public final ArabicTextUtils player;

    public PlaybackSpeedListener(ArabicTextUtils player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.mediaPlayer.start();

        // The speed is applied only after start() and only while the player is playing. Below API
        // 23 PlaybackParams does not exist, so no speed change is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            PlaybackParams params = player.mediaPlayer.getPlaybackParams();
            SdkCompat1.setPlaybackSpeed(params, player.playbackSpeed);
            player.mediaPlayer.setPlaybackParams(params);
        }
    }
}
