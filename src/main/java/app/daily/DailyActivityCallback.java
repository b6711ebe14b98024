/*
 * Posts each rewarded-ad outcome to the activity's UI thread. A reward and a skip both post the
 * same MultiActionRunnable carrying the pending action, so both outcomes lead to the same result,
 * while a dismissal posts a TaskRunner that is not given the action.
 */
package app.daily;

import app.messaging.TaskRunner;

import android.app.Activity;

import app.ramadan.listeners.MultiActionRunnable;
import app.settings3.RewardedAdHelper;

/** Callback handed to the rewarded-ad helper from the Daily screen:
 *  every outcome is handled on the activity's UI thread. */
public final class DailyActivityCallback implements RewardedAdHelper.RewardCallback {

    public final Activity activity;
    /**
     * The action handed on after a reward or a skip; a dismissal does not pass it on.
     */
    public final PendingAction task;

    public DailyActivityCallback(Activity activity, PendingAction task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onRewarded() {
        Activity a = activity;
        PendingAction t = task;
        a.runOnUiThread(new MultiActionRunnable(1, a, t));
    }

    @Override
    public final void onSkipped() {
        Activity a = activity;
        PendingAction t = task;
        a.runOnUiThread(new MultiActionRunnable(1, a, t));
    }

    @Override
    public final void onDismissed() {
        Activity a = activity;
        a.runOnUiThread(new TaskRunner(a, 6));
    }
}
