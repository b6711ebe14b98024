package tracking;

import android.view.View;

import com.utils.tracker.TrackerActivity;

/**
 * A long press on a prayer cell of the tracker: the status sheet for that day's prayer opens, and
 * the screen is refreshed once a status is picked.
 */
public final class TrackerLongClickListener implements View.OnLongClickListener {
    public final TrackerActivity activity;
    public final int dayOffset;
    public final int prayer;

    public TrackerLongClickListener(TrackerActivity activity, int dayOffset, int prayer) {
        this.activity = activity;
        this.dayOffset = dayOffset;
        this.prayer = prayer;
    }

    @Override
    public final boolean onLongClick(View view) {
        TrackerActivity.showStatusSheet(activity, dayOffset, prayer, activity.dayName(prayer), activity::refreshContent);
        return true;
    }
}
