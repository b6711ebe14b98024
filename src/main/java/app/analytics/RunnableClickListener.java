/*
 * Click handler that runs its stored Runnable on each click. Both a zero and a nonzero actionId
 * end in the same action.run call.
 */
package app.analytics;

import android.view.View;

import com.utils.tracker.TrackerV2Activity;

/**
 * Click listener that runs a fixed Runnable.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final int actionId;

    public final Runnable action;

    public RunnableClickListener(int actionId, Runnable action) {
        this.actionId = actionId;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (actionId != 0) {
            action.run();
            return;
        }
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
        action.run();
    }
}
