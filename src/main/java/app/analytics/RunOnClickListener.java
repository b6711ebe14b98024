/*
 * Click listener that runs the given Runnable on each click. mode only picks between two branches,
 * and both call run; each branch also reads a static field from a tracker or counter activity.
 */
package app.analytics;

import android.view.View;

import com.Lansalor.v2.LansalorCounterV2Activity;
import com.utils.tracker.TrackerV2Activity;

public final class RunOnClickListener implements View.OnClickListener {
    public final int mode;
    public final Runnable task;

    public RunOnClickListener(int t, Runnable r) {
        this.mode = t;
        this.task = r;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Runnable r = this.task;
                int[] ids = TrackerV2Activity.PRAYER_NAMES;
                r.run();
                return;
            default:
                int i = LansalorCounterV2Activity.ZERO_INDEX;
                this.task.run();
        }
    }
}
