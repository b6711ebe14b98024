/*
 * Runs a 20-second countdown that ticks every second. Each tick publishes the remaining whole
 * seconds to the audio player. When the countdown ends, the timer clears itself from the player,
 * resets the stored play counter and plays the index saved in storedItem.
 */
package app.names.ui;

import android.os.CountDownTimer;

import app.settings3.QuranSettings;
import com.ZalreLia.names.AudioPlayer;

public final class PlayCountdownTimer extends CountDownTimer {
    public final AudioPlayer activity;

    public PlayCountdownTimer(AudioPlayer activity) {
        super(20000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounds up so the shown count runs from 20 down to 1 rather than 19 to 0; 19400 ms left
        // gives 20.
        int seconds = (int) Math.ceil(millisUntilFinished / 1000.0);
        AudioPlayer activity = this.activity;
        activity.playStart = seconds;
        activity.notifyListeners();
    }

    @Override
    public final void onFinish() {
        AudioPlayer activity = this.activity;
        activity.sleepTimer = null;
        activity.playStart = 0;
        QuranSettings.getInstance(activity.context).putString("playbabynamecount", "0");
        QuranSettings.loadDailyCounters();
        // Read and cleared before playSingle, so storedItem is already -1 during that call.
        int index = activity.storedItem;
        activity.storedItem = -1;
        activity.playSingle(index);
    }
}
