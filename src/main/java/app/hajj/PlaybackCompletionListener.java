/*
 * When guide audio finishes, stops the guide screen's audio and then refreshes its progress
 * display, in that order.
 */
package app.hajj;

import android.media.MediaPlayer;

import com.Zalbero.HajjGuideView;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final HajjGuideView owner;

    public PlaybackCompletionListener(HajjGuideView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        owner.stopAudio();
        owner.updateProgress();
    }
}
