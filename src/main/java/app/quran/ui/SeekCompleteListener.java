/*
 * Continues playback once a seek finishes, but only while the generation it was created for is
 * still current.
 */
package app.quran.ui;

import android.media.MediaPlayer;

/** Starts playback after a seek, hands the tap to the callback and schedules a PlaybackWatcher. */
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final int generation;
    public final AudioFocusManager.TapCallback player;
    public final int endOffset;
    public final int startOffset;
    public final int[] ids;
    public final int idx;
    public final int surah;
    public final int ayah;
    public SeekCompleteListener (int generation, AudioFocusManager.TapCallback player, int endOffset, int startOffset, int[] ids, int idx, int surah, int ayah) {
        this.generation = generation; this.player = player; this.endOffset = endOffset;
        this.startOffset = startOffset; this.ids = ids; this.idx = idx; this.surah = surah; this.ayah = ayah;
    }

    @Override
    public final void onSeekComplete(MediaPlayer done) {
        int gen = generation;
        // A stale listener from an earlier generation returns without starting the player.
        if (gen != AudioFocusManager.generation) return;
        done.start();
        AudioFocusManager.callback = player;
        player.highlight(endOffset, startOffset, ids[0], ids[1], idx);
        // The deadline is now plus surah minus ayah plus 1500 ms; with surah 8000 and ayah 5000 it
        // lands 4500 ms ahead, and the watcher first runs after 20 ms.
        final long deadline = System.currentTimeMillis()
            + (surah - ayah) + 1500L;
        AudioFocusManager.mainHandler.postDelayed(new PlaybackWatcher(gen, deadline, surah), 20L);
    }
}
