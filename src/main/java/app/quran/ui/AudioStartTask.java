package app.quran.ui;

import com.Garvalix.ManageAudio;
import com.Garvalix.RemoveAllAudioTask;
import app.audio.download.ManageAudioAdapter;

public final class AudioStartTask implements Runnable {
    public final ManageAudio audio;
    public final ManageAudioAdapter.Reciter request;

    public AudioStartTask(ManageAudio audio, ManageAudioAdapter.Reciter request) {
        this.audio = audio;
        this.request = request;
    }

    /**
     * Busy is set on the calling thread before the download task is queued, so the flag is already
     * true before RemoveAllAudioTask starts.
     */
    @Override
    public final void run() {
        ManageAudio audio = this.audio;
        audio.setLoading(true);
        audio.executor.execute(new RemoveAllAudioTask(audio, request));
    }
}
