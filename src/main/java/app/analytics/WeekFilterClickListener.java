/*
 * Sets the kind of the fast plan being edited to this button's index, then refills the plan editor
 * sheet so the choice shows at once.
 */
package app.analytics;

import android.view.View;
import android.widget.EditText;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore.FastPlan;
import com.utils.tracker.TrackerV2Activity;

public final class WeekFilterClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final FastPlan filter;
    public final int index;
    public final BottomSheetBuilder sheet;
    public final boolean isEdit;
    public final EditText[] inputs;

    public WeekFilterClickListener(TrackerV2Activity activity, FastPlan fastPlan, int i, BottomSheetBuilder dialogBuilder, boolean z, EditText[] editTextArr) {
        this.activity = activity;
        this.filter = fastPlan;
        this.index = i;
        this.sheet = dialogBuilder;
        this.isEdit = z;
        this.inputs = editTextArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        FastPlan plan = this.filter;
        // The plan is changed in place, so every holder of this FastPlan sees the new kind, and
        // index is stored as given with no range check.
        plan.kind = this.index;
        this.activity.fillPlanEditor(this.sheet, plan, this.isEdit, this.inputs);
    }
}
