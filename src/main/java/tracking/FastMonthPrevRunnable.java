package tracking;

import com.utils.tracker.TrackerV2Activity;

/** Kind 0: the fasting calendar moves one month back, then the tracker redraws. */
public final class FastMonthPrevRunnable implements Runnable {
    public final TrackerV2Activity activity;
    public final int kind;

    public FastMonthPrevRunnable(TrackerV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.fastMonthOffset = activity.fastMonthOffset - 1;
            activity.bindContent();
        }
    }
}
