/*
 * Logs a fast for the key on TrackerV2Activity. The day type comes from the plan's kind when a
 * plan is present, and from DayTypeCalc on the times array otherwise. It then sends a
 * plan-specific or plain analytics event and rebinds the screen.
 */
package app.analytics;

import android.view.View;

import app.ramadan.listeners.TrackerStore;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

public final class PlanLogClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final FastPlanStore.FastPlan plan;
    public final int[] times;
    public final String key;

    public PlanLogClickListener(TrackerV2Activity activity, FastPlanStore.FastPlan plan, int[] times, String key) {
        this.activity = activity;
        this.plan = plan;
        this.times = times;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        int[] nameIds = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity activity = this.activity;
        FastPlanStore.FastPlan plan = this.plan;

        int type;
        if (plan != null) {
            int planKind = plan.kind;
            // Plan kind 2 gives type 2, and any other kind gives type 4.
            type = planKind == 2 ? 2 : 4;
        } else {
            int[] times = this.times;
            // times is read only when plan is null, and then needs at least four entries.
            type = DayTypeCalc.typeOf(times[0], times[1], times[3]);
        }
        TrackerStore.writeFast(activity, this.key, 1, 0, type);
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), plan != null ? "AND_Fast_Log_Plan" : "AND_Fast_Log");
        activity.bindContent();
    }
}
