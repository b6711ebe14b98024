package records;

import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

/**
 * Kind 1: the reminder row of a plan's sheet turns the plan's evening reminder on or off, saves
 * the plan and shows its sheet again with the new state.
 */
public final class PlanReminderClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackerV2Activity activity;
    public final FastPlanStore.FastPlan plan;
    public final BottomSheetBuilder sheet;

    public PlanReminderClickListener(int kind, TrackerV2Activity activity, FastPlanStore.FastPlan plan, BottomSheetBuilder sheet) {
        this.kind = kind;
        this.activity = activity;
        this.plan = plan;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            plan.remind = !plan.remind;
            FastPlanStore.savePlan(activity, plan);
            sheet.dismiss();
            activity.showPlanDetails(plan);
        }
    }
}
