/*
 * Seeks the shared surah media player to a fixed millisecond position, but only when a player
 * exists and QuranAudioSession reports progress for it. Any throwable from the check or the seek,
 * such as a player in the wrong state, is swallowed.
 */
package app.quran.ui;

import android.media.MediaPlayer;

import com.Garvalix.QuranAudioSession;
import com.Garvalix.QuranSurahDetail;

import java.lang.ref.WeakReference;

public final class SeekAudioTask implements Runnable {

    public final long positionMs;

    public SeekAudioTask(long positionMs) {
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        long pos = positionMs;
        MediaPlayer mp = QuranSurahDetail.mediaPlayer;
        WeakReference<QuranAudioSession.PlaybackController> controller = QuranAudioSession.controller;
        if (mp == null) return;
        try {
            if (QuranAudioSession.getProgress(mp) == null) return;
            // Negative positions are clamped, so -500 seeks to 0; the long is then narrowed to the
            // int that seekTo takes.
            mp.seekTo((int) Math.max(0, pos));
        } catch (Throwable ignored) {
        }
    }
}
