package reasons;

import app.analytics.PrayerTrackerHelper;
import app.ramadan.listeners.TrackerStore;

import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;

/**
 * The reason picked for an excused fast: the day is stored as excused (status 3) with that
 * reason and type 1, logged, and the screen is refreshed.
 */
public final class ReasonPickedListener implements TrackerChoiceDialog.ChoiceListener {
    public final TrackerActivity tracker;
    public final String day;

    public ReasonPickedListener(TrackerActivity tracker, String day) {
        this.tracker = tracker;
        this.day = day;
    }

    @Override
    public void onChoiceSelected(int reason) {
        TrackerStore.writeFast(tracker, day, 3, reason, 1);
        PrayerTrackerHelper.logEvent(tracker.getApplicationContext(), "AND_Fast_Log");
        tracker.refreshContent();
    }
}
