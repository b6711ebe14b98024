/*
 * Long-press handler that opens the status sheet on TrackerV2Activity. It passes the prayer index,
 * the status, the name returned by prayerName(status) and a completion runnable built with code 3.
 */
package app.analytics;

import android.view.View;

import com.PriteDex.DeferredActionRunnable4;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

public final class PrayerStatusLongClickListener implements View.OnLongClickListener {
    public final TrackerV2Activity activity;
    public final int prayerIndex;
    public final int status;

    public PrayerStatusLongClickListener(TrackerV2Activity activity, int prayerIndex, int status) {
        this.activity = activity;
        this.prayerIndex = prayerIndex;
        this.status = status;
    }

    @Override
    public final boolean onLongClick(View view) {
        int[] nameIds = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity activity = this.activity;

        String prayer = activity.prayerName(status);
        DeferredActionRunnable4 onDone = new DeferredActionRunnable4(activity, 3);
        TrackerActivity.showStatusSheet(activity, prayerIndex, status, prayer, onDone);
        // Returning true consumes the long press, so the view does not also report a click for it.
        return true;
    }
}
