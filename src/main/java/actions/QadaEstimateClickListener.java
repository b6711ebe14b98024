/*
 * Click handler that, for kind 2 only, closes the given bottom sheet and then asks the tracker
 * activity to show the qada estimate; other kinds ignore the click.
 */
package actions;

import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.TrackerV2Activity;

/** Kind 2: the qada sheet's "estimate" link closes the sheet and opens the estimate sheet. */
public final class QadaEstimateClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackerV2Activity activity;
    public final BottomSheetBuilder sheet;

    public QadaEstimateClickListener(int kind, TrackerV2Activity activity, BottomSheetBuilder sheet) {
        this.kind = kind;
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            // The sheet is asked to close before the estimate sheet is opened.
            sheet.dismiss();
            activity.showQadaEstimate();
        }
    }
}
