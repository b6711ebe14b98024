/*
 * Click handler that holds a TrackerActivity, a prayer index and a value. On click it passes them
 * to PrayerTrackerHelper.tickPrayer and refreshes the activity only when that call returns 1.
 */
package app.analytics;

import android.view.View;

import com.utils.tracker.TrackerActivity;

/**
 * Toggles the tracked state of one prayer and refreshes the screen on change.
 */
public final class PrayerTickClickListener implements View.OnClickListener {
    public final int index;

    public final int value;

    public final TrackerActivity activity;

    public PrayerTickClickListener(TrackerActivity activity, int index, int value) {
        this.activity = activity;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        TrackerActivity activity = this.activity;
        // Any other return value leaves the screen as it is.
        if (PrayerTrackerHelper.tickPrayer(activity, this.index, value) == 1) {
            activity.refreshContent();
        }
    }
}
