package app.dua;

import android.os.CountDownTimer;
import android.view.View;

import app.settings.AppSettings;

import com.Selteria.rabbnaDuasChapterDetails;

/**
 * Counts down 20 seconds, ticking each second and showing the whole seconds left in countView.
 */
public final class PlayCountdownTimer extends CountDownTimer {
    public final rabbnaDuasChapterDetails activity;
    public final Runnable onFinished;

    public PlayCountdownTimer(rabbnaDuasChapterDetails activity, Runnable onFinished) {
        super(20000, 1000);
        this.activity = activity;
        this.onFinished = onFinished;
    }

    @Override
    public void onFinish() {
        rabbnaDuasChapterDetails activity = this.activity;
        activity.countLabel.setText("0");
        activity.counterLayout.setVisibility(View.GONE);
        // The stored counter is reset to 0 and reloaded before onFinished runs, so the callback
        // sees the cleared value.
        AppSettings.prefsEditor.putInt("playduacounter", 0);
        AppSettings.prefsEditor.commit();
        AppSettings.loadPlayDuaCounter();
        this.onFinished.run();
        activity.countDownTimer.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 19600 ms left shows 19.
        this.activity.countLabel.setText((millisUntilFinished / 1000) + "");
    }

}
