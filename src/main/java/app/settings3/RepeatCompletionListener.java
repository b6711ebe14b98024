package app.settings3;

import android.media.MediaPlayer;

import app.listeners.MyDayTracker;

public final class RepeatCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer owner;

    public RepeatCompletionListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MyDayTracker.recordAct(owner.context, 2);

        // The count is raised before the check, so with repeatCount 2 the clip plays three times
        // before stopping.
        owner.playCount++;
        // Replay while the play count has not passed the repeat count.
        if ((owner.playCount <= owner.repeatCount)) {
            // Restarts the shared static player rather than the mp passed in.
            AudioPlayer.mediaPlayer.seekTo(0); // Start over from beginning.
            AudioPlayer.mediaPlayer.start();   // Continue playback.
        } else {
            // Reset so the next playback starts counting from zero.
            owner.playCount = 0;
            owner.stopPlayback();
            owner.refresh();
        }
    }
}
