package app.settings3;

import android.app.Activity;

/**
 * Runnable that calls RewardedAdHelper.showToastAfterAdDeferred again with the same activity and
 * tag, passing a delay 300 larger; for example, 300 becomes 600.
 */
public final class DelayedShowTask implements Runnable {
    public final Activity activity;
    public final String tag;
    public final long delay;

    public DelayedShowTask(Activity activity, String tag, long delay) {
        this.activity = activity;
        this.tag = tag;
        this.delay = delay;
    }

    @Override public void run() {
        RewardedAdHelper.showToastAfterAdDeferred(activity, tag, delay + 300);
    }
}
