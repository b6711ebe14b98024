/*
 * Seeks the shared AudioPlayer.mediaPlayer to the stored position, clamping negative values to 0.
 * Nothing happens when there is no player or getProgress returns null, and errors thrown by the
 * player are swallowed.
 */
package app.settings3;

import android.media.MediaPlayer;

import com.Garvalix.QuranAudioSession;
import com.utils.BookViewQuran;

import java.lang.ref.WeakReference;

public final class SeekTask implements Runnable {
    public final long position;

    public SeekTask(long position) {
        this.position = position;
    }

    @Override
    public final void run() {
        long j = this.position;
        QuranSettings quranSettings = BookViewQuran.quranSettings;
        MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
        WeakReference<QuranAudioSession.PlaybackController> weakReference = QuranAudioSession.controller;
        if (mediaPlayer != null) {
            try {
                if (QuranAudioSession.getProgress(mediaPlayer) != null) {
                    mediaPlayer.seekTo((int) Math.max(0L, j));
                }
            } catch (Throwable th) {
            }
        }
    }
}
