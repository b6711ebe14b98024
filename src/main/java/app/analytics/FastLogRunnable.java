/*
 * Logs a fast for a date on a TrackerActivity. The day type is 1 for a full day and is otherwise
 * computed by DayTypeCalc from the times array. The record is then written, AND_Fast_Log is sent
 * and the screen is refreshed.
 */
package app.analytics;

import app.ramadan.listeners.TrackerStore;
import com.utils.tracker.TrackerActivity;

public final class FastLogRunnable implements Runnable {
    public final TrackerActivity activity;
    public final boolean fullDay;
    public final int[] times;
    public final String dateKey;

    public FastLogRunnable(TrackerActivity activity, boolean fullDay, int[] times, String dateKey) {
        this.activity = activity;
        this.fullDay = fullDay;
        this.times = times;
        this.dateKey = dateKey;
    }

    @Override
    public final void run() {
        int screenSize = TrackerActivity.screenSize;
        TrackerActivity activity = this.activity;

        int type;
        if (fullDay) {
            type = 1;
        } else {
            int[] times = this.times;
            // Only elements 0, 1 and 3 are read, so times needs at least four entries whenever
            // fullDay is false.
            type = DayTypeCalc.typeOf(times[0], times[1], times[3]);
        }
        TrackerStore.writeFast(activity, dateKey, 1, 0, type);
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Fast_Log");
        activity.refreshContent();
    }
}
