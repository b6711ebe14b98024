/*
 * Polls AudioFocusManager's shared player every 20 ms on its main handler and releases the player
 * once its position reaches threshold or the wall-clock deadline passes. state records the
 * generation this watcher belongs to. Once AudioFocusManager.generation differs, the watcher ends
 * without touching the player.
 */
package app.quran.ui;

import android.media.MediaPlayer;

public final class PlaybackWatcher implements Runnable {
    public final int state;
    public final int threshold;
    public final long deadline;

    public PlaybackWatcher(int state, long deadline, int threshold) {
        this.state = state;
        this.threshold = threshold;
        this.deadline = deadline;
    }

    @Override
    public final void run() {
        int current;
        if (this.state != AudioFocusManager.generation) {
            return;
        }
        MediaPlayer mp = AudioFocusManager.player;
        if (mp != null) {
            try {
                current = mp.getCurrentPosition();
            } catch (Throwable th) {
                // A missing player or a failing position read counts as Integer.MAX_VALUE. That
                // always meets the threshold, so the player is released on this pass.
                current = Integer.MAX_VALUE;
            }
        } else {
            current = Integer.MAX_VALUE;
        }
        // Stop once the end position or the deadline is reached, else check again shortly
        if (current >= this.threshold || System.currentTimeMillis() > this.deadline) {
            AudioFocusManager.releasePlayer();
        } else {
            AudioFocusManager.mainHandler.postDelayed(this, 20L);
        }
    }
}
