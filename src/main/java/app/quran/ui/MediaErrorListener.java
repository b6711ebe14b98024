/*
 * On a media player error, calls AudioFocusManager.releasePlayer only while expectedKind still
 * equals AudioFocusManager.generation, and reports the error as handled either way.
 */
package app.quran.ui;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int expectedKind;
    public MediaErrorListener(int expectedKind) { this.expectedKind = expectedKind; }
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (expectedKind == AudioFocusManager.generation) AudioFocusManager.releasePlayer();
        return true;
    }
}
