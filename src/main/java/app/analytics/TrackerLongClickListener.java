/*
 * Long-press handler that opens the same status sheet as TrackerEntryListener for one prayer's
 * kind and position, but has no sheet of its own to dismiss first.
 */
package app.analytics;

import android.view.View;

import com.PriteDex.DeferredActionRunnable4;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

public final class TrackerLongClickListener implements View.OnLongClickListener {
    public final TrackerV2Activity activity;
    public final int kind;
    public final int position;

    public TrackerLongClickListener(TrackerV2Activity a, int i, int p) {
        this.activity = a;
        this.kind = i;
        this.position = p;
    }

    @Override
    public final boolean onLongClick(View view) {
        int[] ids = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity activity = this.activity;
        int kind = this.kind;
        int position = this.position;
        String prayerName = activity.prayerName(position);
        DeferredActionRunnable4 trackerSheet = new DeferredActionRunnable4(activity, 3);
        TrackerActivity.showStatusSheet(activity, kind, position, prayerName, trackerSheet);
        // Returning true marks the long press as consumed, so the view does not also deliver a
        // normal click for it.
        return true;
    }
}
