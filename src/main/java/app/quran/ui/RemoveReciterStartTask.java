/*
 * Puts the audio management screen into its loading state, then hands removal of a reciter's audio
 * to that screen's executor, passing the reciter and surah item on to RemoveReciterAudioTask.
 * Loading is set on the calling thread before the task is queued, so the indicator is already up
 * when the background work starts.
 */
package app.quran.ui;

import app.audio.download.ManageAudioAdapter;
import com.Garvalix.ManageAudio;
import com.Garvalix.RemoveReciterAudioTask;

public final class RemoveReciterStartTask implements Runnable {
    public final ManageAudio audioManager;
    public final ManageAudioAdapter.Reciter readyListener;
    public final ManageAudioAdapter.SurahItem errorListener;

    public RemoveReciterStartTask(ManageAudio audioManager, ManageAudioAdapter.Reciter readyListener, ManageAudioAdapter.SurahItem errorListener) {
        this.audioManager = audioManager;
        this.readyListener = readyListener;
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        String[] flagKeys = ManageAudio.downloadFlagKeys;
        audioManager.setLoading(true);
        audioManager.executor.execute(new RemoveReciterAudioTask(audioManager, readyListener, errorListener));
    }
}
