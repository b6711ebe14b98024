/*
 * Receives a value picked on TrackerActivity and passes it to adjustQada with the prayer's owed
 * count and the date key, then refreshes the screen.
 */
package app.analytics;

import com.utils.tracker.TrackerActivity;

import app.ramadan.listeners.TrackerStore;

public final class TrackerSelectionCallback implements TrackerActivity.OnValuePickedListener {
    public final TrackerActivity activity;
    public final String dateKey;
    public final int prayerIndex;

    public TrackerSelectionCallback(int prayerIndex, TrackerActivity activity, String dateKey) {
        this.activity = activity;
        this.dateKey = dateKey;
        this.prayerIndex = prayerIndex;
    }

    @Override
    public final void onValuePicked(int value) {
        int screenSize = TrackerActivity.screenSize;
        TrackerActivity activity = this.activity;

        // The owed count is read from TrackerStore when the value is picked, not when the callback
        // is built.
        activity.adjustQada(value, TrackerStore.prayerOwed(activity, prayerIndex), dateKey);
        activity.refreshContent();
    }
}
