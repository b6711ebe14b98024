package app.settings3;

import android.app.Activity;

/**
 * Hands the action to {@link RewardedAdHelper} with 300 ms added to the given delay.
 */
public final class DelayedRunnable implements Runnable {

    public final Activity activity;
    public final Runnable action;
    public final long delayMillis;

    public DelayedRunnable(Activity activity, Runnable action, long delayMillis) {
        this.activity = activity;
        this.action = action;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        // Example: delayMillis 500 passes 800. No state changes, so each run adds 300 to the
        // original value again.
        long delay = this.delayMillis + 300L;
        RewardedAdHelper.runAfterAdDeferred(this.activity, this.action, delay);
    }
}
