/*
 * Counts down 20 seconds in one-second ticks and shows the seconds left in the chapter screen's
 * counter label. When it ends, it sets the label to 0, hides the counter, saves "playduacounter"
 * as 0, refreshes AppPrefs and toggles play-all on the activity.
 */
package app.dua;

import android.os.CountDownTimer;
import android.view.View;

import com.Selteria.rabbnaDuasChapterDetails;

import app.prefs.AppPrefs;

public final class PlaybackCountdownTimer extends CountDownTimer {
    public final rabbnaDuasChapterDetails activity;

    public PlaybackCountdownTimer(rabbnaDuasChapterDetails rabbnaDuasChapterDetails) {
        super(20000, 1000);
        activity = rabbnaDuasChapterDetails;
    }

    @Override
    public final void onFinish() {

        rabbnaDuasChapterDetails rabbna = activity;

        rabbna.countLabel.setText("" + 0);
        rabbna.counterLayout.setVisibility(View.GONE);
        AppPrefs.editor.putInt("playduacounter", 0);
        AppPrefs.editor.commit();
        AppPrefs.refresh();
        activity.togglePlayAll();
        activity.countDownTimer.cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 14500 ms left shows 14.
        activity.countLabel.setText("" + millisUntilFinished / 1000);

    }
}
