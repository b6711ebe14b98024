/*
 * Runnable that calls RewardedAdHelper.showWhenLoaded again with the same activity and callback,
 * passing a delay 250 larger; for example, 500 becomes 750.
 */
package app.settings3;

import android.app.Activity;

public final class DelayedAdLoad implements Runnable {
    public final Activity activity;
    public final RewardedAdHelper.RewardCallback callback;
    public final long delay;

    public DelayedAdLoad(Activity activity, RewardedAdHelper.RewardCallback callback, long delay) {
        this.activity = activity;
        this.callback = callback;
        this.delay = delay;
    }

    @Override public void run() { RewardedAdHelper.showWhenLoaded(activity, callback, delay + 250); }
}
