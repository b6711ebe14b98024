package actions;

import android.view.View;

import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

/** Kind 5: "plan them" on the owed fasts card opens the editor for a new qada fast plan. */
public final class PlanThemClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final int kind;

    public PlanThemClickListener(TrackerV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 5) {
            activity.showPlanEditor(null, FastPlanStore.KIND_QADA);
        }
    }
}
