/*
 * Chains ayah audio. When one file finishes, it logs a listening act, frees the shared static
 * player and plays the next file built from the surah and ayah keys. It then attaches an
 * AudioCompletionListener so the chain can go on.
 */
package app.settings3;

import android.media.MediaPlayer;

import app.listeners.MyDayTracker;

/**
 * When playback completes, records the activity, releases the shared player
 * and starts the next file, attaching a further completion listener.
 */
public final class AyahFileCompletionListener
        implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer owner;
    public final String surahKey;
    public final String ayahKey;
    public final String reciterPath;

    public AyahFileCompletionListener(AudioPlayer owner, String surahKey, String ayahKey, String reciterPath) {


        this.owner = owner;

        this.surahKey = surahKey;
        this.ayahKey = ayahKey;
        this.reciterPath = reciterPath;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPlayer owner = this.owner;


        MyDayTracker.recordAct(owner.context, 2);
        // The listener below is set on AudioPlayer.mediaPlayer after playFile, so it goes on
        // whatever player playFile has left in that static field.
        AudioPlayer.mediaPlayer.release();
        String surah_path = AudioPlayer.formatFileKey(surahKey);
        String surah_file = AudioPlayer.formatFileKey(surahKey);
        String ayah_path = AudioPlayer.formatFileKey(ayahKey);
        // The path is the folder, then the surah key, a slash, the surah key again, the ayah key
        // and ".mp3", with each key passed through formatFileKey.
        owner.playFile(QuranSettings.audioFolderPath + surah_path + "/" + surah_file + ayah_path + ".mp3");
        AudioPlayer.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this, reciterPath, surahKey, ayahKey));
    }
}
