/*
 * Resets the chapter screen's play-all button when playback ends and releases the finished player,
 * ignoring any release failure.
 */
package app.dua;

import android.media.MediaPlayer;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;

public final class ChapterPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final rabbnaDuasChapterDetails activity;

    public ChapterPlaybackCompletionListener(rabbnaDuasChapterDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.playAllImage.setImageResource(R.drawable.play_all);
        try {
            mp.release();
        } catch (Throwable t) {
        }
        // A newer player may already be stored, so the field is cleared only while it still refers
        // to this one.
        if (AudioPlayerHelper.mediaPlayer == mp) {
            AudioPlayerHelper.mediaPlayer = null;
        }
    }
}
