package app.settings3;

import android.media.MediaPlayer;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer audioPlayer;
    public AudioPreparedListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Records the current aya's first entry in store, then starts the shared static
        // player.
        this.audioPlayer.store.record(((String[]) this.audioPlayer.currentAyaAudioList.get(this.audioPlayer.currentPlayingAyaIndex))[0], "X", false);
        AudioPlayer.mediaPlayer.start();
    }
}
