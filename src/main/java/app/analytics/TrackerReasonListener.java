/*
 * Choice handler for a fast status. Option 3 opens a second TrackerChoiceDialog with four reasons,
 * preselects the day's current reason and hands the pick to a ReasonPickedListener. Any other
 * option is written straight to TrackerStore and logged as AND_Fast_Log, and the screen is
 * refreshed. The activity must be a TrackerActivity and extra an int array, or the casts throw.
 */
package app.analytics;

import java.io.Serializable;

import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;
import app.ramadan.listeners.TrackerStore;
import reasons.ReasonPickedListener;
import base.BaseActivity;

/**
 * Saves the picked fast status; choice 3 first opens a picker for the reason.
 */
public final class TrackerReasonListener implements TrackerChoiceDialog.ChoiceListener {
    public final BaseActivity activity;

    public final Serializable extra;

    public final String title;

    public TrackerReasonListener(BaseActivity activity, String title, Serializable extra) {
        this.activity = activity;
        this.title = title;
        this.extra = extra;
    }

    @Override
    public void onChoiceSelected(int which) {
        TrackerActivity tracker = (TrackerActivity) activity;
        int[] status = (int[]) extra;
        String title = this.title;
        if (which == 3) {
            // status[1] holds the current reason code; the option whose code matches it is marked
            // selected, and no option is marked when it lies outside 1 to 4.
            int currentReason = status[1];
            int[] reasons = {1, 2, 3, 4};
            // labels runs in parallel with reasons, so index i pairs reason code i + 1 with its
            // string.
            int[] labels = {R.string.tracker_reason_travel, R.string.tracker_reason_illness, R.string.tracker_reason_other,
                    R.string.tracker_reason_permanent};
            TrackerChoiceDialog.Option[] options = new TrackerChoiceDialog.Option[4];
            for (int i = 0; i < 4; i++) {
                String label = tracker.getString(labels[i]);
                int reason = reasons[i];
                options[i] = new TrackerChoiceDialog.Option(0, reason, label, reason == currentReason);
            }
            TrackerChoiceDialog.show(tracker, tracker.getString(R.string.tracker_reason_title), options,
                    new ReasonPickedListener(tracker, title));
            return;
        }
        // On this path the choice value itself is stored as the status, with type 1.
        TrackerStore.writeFast(tracker, title, which, 0, 1);
        PrayerTrackerHelper.logEvent(tracker.getApplicationContext(), "AND_Fast_Log");
        tracker.refreshContent();
    }
}
