/*
 * When the current track finishes, replaces the shared static AudioPlayer.mediaPlayer with a new
 * player for the next URL and starts asynchronous preparation, so playback moves on to a second
 * track.
 */
package app.settings3;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import app.quran.ui.HighlightDataUtils;

import java.io.IOException;

public final class NextUrlCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer owner;
    public final String url;

    public NextUrlCompletionListener(AudioPlayer owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        AudioPlayer owner = this.owner;
        String url = this.url;
        try {
            // The finished player is released before the static field is reassigned; it must not
            // be used after this line.
            AudioPlayer.mediaPlayer.release();
            AudioPlayer.mediaPlayer = new MediaPlayer();
            AudioPlayer.mediaPlayer.setDataSource(owner.context, Uri.parse(url));
            HighlightDataUtils.applyHighlight(AudioPlayer.mediaPlayer, url);
            AudioPlayer.mediaPlayer.setOnPreparedListener(new StartOnPreparedListener());
            // The next completion is handled by ReleasePlayerCompletionListener, not by this class.
            AudioPlayer.mediaPlayer.setOnCompletionListener(new ReleasePlayerCompletionListener(owner));
            AudioPlayer.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("PlaybackCompletionListener2", "Unable to open next track: " + url, e);
        }
    }
}
