/*
 * Runnable that marks a day as fasted in TrackerStore under the message key and then refreshes the
 * TrackerActivity.
 */
package app.analytics;

import app.ramadan.listeners.TrackerStore;
import com.utils.tracker.TrackerActivity;

/**
 * Saves a fast for the given day and refreshes the tracker screen.
 */
public final class TrackerSaveRunnable implements Runnable {

    public final TrackerActivity activity;

    public final int[] dateParts;

    public final String message;

    public final boolean adjust;

    public TrackerSaveRunnable(TrackerActivity activity, boolean adjust, int[] dateParts, String message) {
        this.activity = activity;
        this.adjust = adjust;
        this.dateParts = dateParts;
        this.message = message;
    }

    @Override
    public final void run() {
        TrackerActivity activity = this.activity;
        int fastType;
        // With adjust set, the day type comes from DayTypeCalc using dateParts[0], [1] and [3], so
        // the array needs at least four entries; without it, type 2 is written.
        if (this.adjust) {
            int[] parts = this.dateParts;
            fastType = DayTypeCalc.typeOf(parts[0], parts[1], parts[3]);
        } else {
            fastType = 2;
        }
        TrackerStore.writeFast(activity, message, 1, 0, fastType);
        activity.refreshContent();
    }
}
