/*
 * Only kind 0 acts: it closes the owed-fasts sheet, then asks the tracker to show its fast
 * estimate; any other kind ignores the click.
 */
package tracking;

import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.TrackerV2Activity;

/** Kind 0: the owed-fasts sheet's "estimate" link closes the sheet and opens the fast estimate. */
public final class FastEstimateClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackerV2Activity activity;
    public final BottomSheetBuilder sheet;

    public FastEstimateClickListener(int kind, TrackerV2Activity activity, BottomSheetBuilder sheet) {
        this.kind = kind;
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // The sheet is dismissed before the estimate is shown, so the two steps always run in
            // this order.
            sheet.dismiss();
            activity.showFastEstimate();
        }
    }
}
