/*
 * Flips the remind flag on the fast plan being edited and has the activity refill the plan editor
 * sheet, so the sheet redraws with the new value.
 */
package app.analytics;

import android.widget.EditText;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore.FastPlan;
import com.utils.tracker.TrackerV2Activity;

public final class ToggleRunnable implements Runnable {
    public final TrackerV2Activity activity;
    public final FastPlan filter;
    public final BottomSheetBuilder sheet;
    public final boolean isEdit;
    public final EditText[] inputs;

    public ToggleRunnable(BottomSheetBuilder dialogBuilder, FastPlan fastPlan, TrackerV2Activity activity, boolean z, EditText[] editTextArr) {
        this.activity = activity;
        this.filter = fastPlan;
        this.sheet = dialogBuilder;
        this.isEdit = z;
        this.inputs = editTextArr;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FastPlan plan = this.filter;
        // XOR with true inverts the flag in place on the shared plan object, so a second run
        // restores the original value.
        plan.remind ^= true;
        this.activity.fillPlanEditor(this.sheet, plan, this.isEdit, this.inputs);
    }
}
