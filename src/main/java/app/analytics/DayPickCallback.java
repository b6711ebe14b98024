/*
 * Handles a pick in the prayer chooser by opening the status picker for the chosen prayer slot. It
 * passes the stored day offset, a title made of the prayer's name and the day label, and an
 * ActionRunnable3 on the same activity as the follow-up.
 */
package app.analytics;

import app.quran.ui.ActionRunnable3;

import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog.ChoiceListener;

public final class DayPickCallback implements ChoiceListener {
    public final TrackerActivity activity;
    public final int index;
    public final String label;

    public DayPickCallback(int i, TrackerActivity activity, String str) {
        this.index = i;
        this.activity = activity;
        this.label = str;
    }

    @Override // com.utils.tracker.TrackerChoiceDialog.ChoiceListener
    public final void onChoiceSelected(int which) {
        TrackerActivity.showStatusPicker(this.activity, this.index, which, this.activity.dayName(which) + "  •  " + this.label, new ActionRunnable3(this.activity, 4));
    }
}
