/*
 * Only kind 0 acts: the plan is deleted from FastPlanStore by its id, then the plan's sheet is
 * dismissed, and finally the tracker rebinds its content after the store has changed.
 */
package tracking;

import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

/** Kind 0: "stop plan" in a plan's sheet deletes the plan, closes the sheet and redraws the tracker. */
public final class PlanStopClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final BottomSheetBuilder sheet;
    public final FastPlanStore.FastPlan plan;
    public final int kind;

    public PlanStopClickListener(TrackerV2Activity activity, BottomSheetBuilder sheet, FastPlanStore.FastPlan plan, int kind) {
        this.activity = activity;
        this.sheet = sheet;
        this.plan = plan;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind leaves the click doing nothing.
        if (kind == 0) {
            // Only the plan's id is passed to the store; no other field of the plan is read here.
            FastPlanStore.deletePlan(activity, plan.id);
            sheet.dismiss();
            // Redrawing comes last, after the delete and the dismiss.
            activity.bindContent();
        }
    }
}
