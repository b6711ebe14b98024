/*
 * On completion, releases the adapter's current player and starts a file whose path is built from
 * AppPrefs.audioFolderPath, trackName and trackFolder. It then chains an
 * AudioChainCompletionListener to run when that file ends.
 */
package app.settings;

import android.media.MediaPlayer;

import com.utils.ArabicTextUtils;

public final class AudioTrackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final String trackName;
    public final String trackFolder;
    public final String trackSuffix;
    public final ArabicTextUtils bookView;

    public AudioTrackCompletionListener(ArabicTextUtils adapter, String name, String folder, String suffix) {
        this.bookView = adapter;
        this.trackName = name;
        this.trackFolder = folder;
        this.trackSuffix = suffix;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ArabicTextUtils adapter = this.bookView;
        adapter.mediaPlayer.release();

        String languageDir = AppPrefs.audioFolderPath;
        String name = this.trackName;
        String suraFolder = adapter.padSuraNumber(name);
        String suraPrefix = adapter.padSuraNumber(name);
        String folder = this.trackFolder;
        // The path joins the folder path, padSuraNumber(trackName), a slash,
        // padSuraNumber(trackName) again, padSuraNumber(trackFolder) and ".mp3".
        adapter.playAudio(languageDir + suraFolder + "/" + suraPrefix + adapter.padSuraNumber(folder) + ".mp3");
        // The listener goes on adapter.mediaPlayer as read after playAudio, so it is attached to
        // whatever player that call left in the field.
        adapter.mediaPlayer.setOnCompletionListener(new AudioChainCompletionListener(this, this.trackSuffix, name, folder));
    }
}
