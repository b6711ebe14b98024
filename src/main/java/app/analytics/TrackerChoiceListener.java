/*
 * Choice handler for one day's fast status. It maps the picked option to a TrackerStore.writeFast
 * call for the day label, logs AND_Fast_Log and refreshes the activity.
 */
package app.analytics;

import app.ramadan.listeners.TrackerStore;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;

/**
 * Saves the picked fast status for a day and refreshes the screen.
 */
public final class TrackerChoiceListener implements TrackerChoiceDialog.ChoiceListener {

    public final String label;

    public final TrackerActivity activity;

    public final int code;

    /**
     * code is the day type that is written when the plain fasted option is picked.
     */
    public TrackerChoiceListener(int code, TrackerActivity activity, String label) {
        this.activity = activity;
        this.label = label;
        this.code = code;
    }

    @Override
    public final void onChoiceSelected(int which) {
        TrackerActivity activity = this.activity;
        String label = this.label;
        // Choice 100 writes flag 1 with type 2, choice 1 writes flag 1 with the stored code, and
        // any other choice writes all zeros, which clears the day.
        if (which == 100) {
            TrackerStore.writeFast(activity, label, 1, 0, 2);
        } else if (which == 1) {
            TrackerStore.writeFast(activity, label, 1, 0, code);
        } else {
            TrackerStore.writeFast(activity, label, 0, 0, 0);
        }
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Fast_Log");
        activity.refreshContent();
    }
}
