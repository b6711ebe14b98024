/*
 * Counts down 20 seconds in one-second steps, showing the seconds left on either the chapter
 * screen or the favourites screen. When it ends, it shows 0, hides the countdown layout, and
 * resets the stored "playduacounter" to 0 and reloads it. It then lets playback go ahead: the
 * chapter screen runs the given Runnable, and the favourites screen shows its media player.
 */
package app.dua;

import android.os.CountDownTimer;
import android.view.View;

import app.settings.AppSettings;

import app.prefs.AppPrefs;

import com.Selteria.FavaouriteDuasDetails;
import com.Selteria.rabbnaDuasChapterDetails;

public final class PlayCountdownTimer extends CountDownTimer {
    public final rabbnaDuasChapterDetails activity;
    public final Runnable onFinished;
    /** Set instead of activity when the favourites screen waits before playing. */
    public final FavaouriteDuasDetails favourites;

    /**
     * Chapter-screen timer, whose onFinished runs after the counter is reset.
     */
    public PlayCountdownTimer(rabbnaDuasChapterDetails activity, Runnable onFinished) {
        super(20000, 1000);
        this.activity = activity;
        this.onFinished = onFinished;
        this.favourites = null;
    }

    /** On finish, the favourites screen resets its play counter and shows its player. */
    public PlayCountdownTimer(FavaouriteDuasDetails favourites) {
        super(20000, 1000);
        this.activity = null;
        this.onFinished = null;
        this.favourites = favourites;
    }

    @Override
    public void onFinish() {
        // A non-null favourites picks the favourites branch, which saves through AppPrefs; the
        // chapter branch saves through AppSettings.
        if (favourites != null) {
            favourites.countLabel.setText("0");
            favourites.countdownLayout.setVisibility(View.GONE);
            AppPrefs.editor.putInt("playduacounter", 0);
            AppPrefs.editor.commit();
            AppPrefs.reloadCounter();
            favourites.showMediaPlayer();
            favourites.countdownTimer.cancel();
            return;
        }
        rabbnaDuasChapterDetails activity = this.activity;
        activity.countLabel.setText("0");
        activity.counterLayout.setVisibility(View.GONE);
        AppSettings.prefsEditor.putInt("playduacounter", 0);
        AppSettings.prefsEditor.commit();
        AppSettings.loadPlayDuaCounter();
        this.onFinished.run();
        activity.countDownTimer.cancel();
    }

    /**
     * Integer division truncates, so 7400 ms left shows 7.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        (favourites != null ? favourites.countLabel : this.activity.countLabel).setText((millisUntilFinished / 1000) + "");
    }

}
