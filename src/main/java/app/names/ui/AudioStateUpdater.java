/*
 * Pauses the audio player and sets its autoResume flag, which is true only when enableAfterLoad is
 * set and the player was in state 1 before the pause.
 */
package app.names.ui;

import com.ZalreLia.names.AudioPlayer;

public final class AudioStateUpdater implements Runnable {
    public final AudioPlayer activity;
    public final boolean enableAfterLoad;

    public AudioStateUpdater(AudioPlayer activity, boolean enableAfterLoad) {
        this.activity = activity;
        this.enableAfterLoad = enableAfterLoad;
    }

    @Override
    public final void run() {
        AudioPlayer activity = this.activity;
        boolean resume = true;
        // Read before pause() runs, so the state from before the pause decides whether to resume.
        boolean wasPlaying = activity.state == 1;
        activity.pause();
        if (!this.enableAfterLoad || !wasPlaying) {
            resume = false;
        }
        activity.autoResume = resume;
    }
}
