package records;

import android.view.View;

import com.utils.tracker.TrackerV2Activity;

/** Kind 1: "other answer" for today's fast opens the fast status sheet for the day. */
public final class OtherAnswerClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackerV2Activity activity;
    public final String day;
    public final int[] record;

    public OtherAnswerClickListener(int kind, TrackerV2Activity activity, String day, int[] record) {
        this.kind = kind;
        this.activity = activity;
        this.day = day;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            activity.showFastStatusSheet(day, record);
        }
    }
}
