package tracking;

import android.view.View;

import app.ramadan.listeners.TrackerStore;

import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

/**
 * Kind 0: "not today" on a planned fasting day records today as not fasted (status 2), typed like
 * the plan's fast (qada for a qada plan, voluntary otherwise), then the tracker redraws.
 */
public final class NotTodayClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackerV2Activity activity;
    public final FastPlanStore.FastPlan plan;

    public NotTodayClickListener(int kind, TrackerV2Activity activity, FastPlanStore.FastPlan plan) {
        this.kind = kind;
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            int type = plan.kind == FastPlanStore.KIND_QADA ? 2 : 4;
            TrackerStore.writeFast(activity, TrackerStore.today(), 2, 0, type);
            activity.bindContent();
        }
    }
}
