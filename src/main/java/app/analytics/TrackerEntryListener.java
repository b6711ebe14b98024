/*
 * Click listener that closes its bottom sheet and then opens the status sheet for one prayer. It
 * looks up the prayer name by position and passes a DeferredActionRunnable4 built on the activity
 * with action 3. kind and position are forwarded unchanged to TrackerActivity.showStatusSheet.
 */
package app.analytics;

import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.DeferredActionRunnable4;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

public final class TrackerEntryListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final BottomSheetBuilder dialog;
    public final int kind;
    public final int position;

    public TrackerEntryListener(TrackerV2Activity a, BottomSheetBuilder d, int i, int p) {
        this.activity = a;
        this.dialog = d;
        this.kind = i;
        this.position = p;
    }

    @Override
    public final void onClick(View view) {
        int[] ids = TrackerV2Activity.PRAYER_NAMES;
        // The current sheet is dismissed first, so the status sheet opens in its place.
        this.dialog.dismiss();
        TrackerV2Activity activity = this.activity;
        int i = this.kind;
        int i2 = this.position;
        String prayerName = activity.prayerName(i2);
        DeferredActionRunnable4 trackerSheet = new DeferredActionRunnable4(activity, 3);
        TrackerActivity.showStatusSheet(activity, i, i2, prayerName, trackerSheet);
    }
}
