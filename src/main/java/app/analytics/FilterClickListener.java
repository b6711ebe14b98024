package app.analytics;

import android.view.View;
import android.widget.EditText;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore.FastPlan;
import com.utils.tracker.TrackerV2Activity;

/**
 * Changes the plan type and redraws the plan sheet.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final FastPlan filter;
    public final int index;
    public final BottomSheetBuilder sheet;
    public final boolean isEdit;
    public final EditText[] inputs;

    public FilterClickListener(TrackerV2Activity activity, FastPlan fastPlan, int i, BottomSheetBuilder dialogBuilder, boolean z, EditText[] editTextArr) {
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
        // Writes into the same FastPlan the sheet was built from; no copy is made, so every holder
        // of this plan sees the new repeat.
        plan.repeat = this.index;
        // Passes the same inputs back so the sheet is refilled with its existing fields.
        this.activity.fillPlanEditor(this.sheet, plan, this.isEdit, this.inputs);
    }
}
