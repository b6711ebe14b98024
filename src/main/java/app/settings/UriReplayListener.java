/*
 * When a clip finishes, the stored URI is replayed from the start on a fresh MediaPlayer wired to
 * AudioStartListener and AudioCompletionLogListener.
 */
package app.settings;

import android.media.MediaPlayer;
import android.net.Uri;

import com.utils.ArabicTextUtils;

import java.io.IOException;

public final class UriReplayListener implements MediaPlayer.OnCompletionListener {

    public final ArabicTextUtils player;
    public final String uri;

    public UriReplayListener(ArabicTextUtils player, String uri) {
        this.player = player;
        this.uri = uri;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        String tempUri = this.uri;
        try {
            // The finished player is released and replaced, not reused. prepareAsync returns at
            // once, and the AudioStartListener registered above receives onPrepared once the new
            // source is ready.
            player.mediaPlayer.release();
            player.mediaPlayer = new MediaPlayer();
            player.mediaPlayer.setDataSource(player.activity, Uri.parse(tempUri));
            player.mediaPlayer.setOnPreparedListener(new AudioStartListener(player));
            player.mediaPlayer.setOnCompletionListener(new AudioCompletionLogListener(player));
            player.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Ignored
        }
    }
}
