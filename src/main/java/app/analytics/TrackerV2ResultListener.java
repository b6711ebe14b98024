/*
 * Count listener for one prayer's qada sheet. On a new count it adjusts the made-up total against
 * TrackerStore's owed count for the prayer that mode selects. It then refills the stored sheet and
 * redraws the activity.
 */
package app.analytics;

import app.ramadan.listeners.TrackerStore;
import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.TrackerV2Activity;

/**
 * Applies a picked qada count for one prayer and refreshes the sheet and tabs.
 */
public final class TrackerV2ResultListener implements TrackerV2Activity.CountListener {
    public final TrackerV2Activity activity;

    public final String label;

    public final int mode;

    public final BottomSheetBuilder state;

    public TrackerV2ResultListener(int mode, BottomSheetBuilder state, TrackerV2Activity activity, String label) {
        this.activity = activity;
        this.label = label;
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void onCountChanged(int count) {
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
        // label names the prayer passed to adjustMadeUp, and mode selects which owed total is
        // read.
        activity.adjustMadeUp(count, TrackerStore.prayerOwed(activity, mode), label);
        activity.fillQadaSheet(state);
        activity.bindContent();
    }
}
