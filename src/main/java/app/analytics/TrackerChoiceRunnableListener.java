/*
 * Choice handler that passes the picked option, together with its stored value and code, to
 * PrayerTrackerHelper.setPrayerTracked. The callback runs only when that call returns 1.
 */
package app.analytics;

import android.app.Activity;

import com.utils.tracker.TrackerChoiceDialog;

/**
 * Saves the picked prayer status and runs the callback when it changed.
 */
public final class TrackerChoiceRunnableListener implements TrackerChoiceDialog.ChoiceListener {
    public final Activity activity;

    public final Runnable callback;

    public final int code;

    public final int value;

    public TrackerChoiceRunnableListener(Activity activity, int value, int code, Runnable callback) {
        this.activity = activity;
        this.value = value;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public final void onChoiceSelected(int which) {
        int result = PrayerTrackerHelper.setPrayerTracked(
                activity, value, code, which);
        // A null callback is allowed; the status is still saved.
        if (result == 1 && callback != null) {
            callback.run();
        }
    }
}
