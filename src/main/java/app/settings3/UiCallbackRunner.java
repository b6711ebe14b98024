/*
 * Turns rewarded-ad outcomes into UI work. A reward and a skip both post the same PooledRunnable,
 * built from 0, the activity, the dialog and the action. A dismissal posts a UiUpdateRunnable
 * built from the activity and 8. Each path goes through runOnUiThread, so the callbacks may be
 * invoked from any thread.
 */
package app.settings3;

import dramerex.UiUpdateRunnable;

import android.app.Activity;

public final class UiCallbackRunner implements RewardedAdHelper.RewardCallback {
    public final Activity activity;
    public final QuranSettings dialog;
    public final Runnable action;

    public UiCallbackRunner(Activity activity, QuranSettings dialog, Runnable action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onRewarded() {
        Activity activity = this.activity;
        QuranSettings dialog = this.dialog;
        Runnable action = this.action;
        activity.runOnUiThread(new PooledRunnable(0, activity, dialog, action));
    }

    @Override
    public final void onSkipped() {
        Activity activity = this.activity;
        QuranSettings dialog = this.dialog;
        Runnable action = this.action;
        // A skip (rewards switched off) counts as a reward, as in the app's other reward callbacks.
        activity.runOnUiThread(new PooledRunnable(0, activity, dialog, action));
    }

    @Override
    public final void onDismissed() {
        Activity activity = this.activity;
        // A dismissal never runs the stored action; only the activity is passed on.
        activity.runOnUiThread(new UiUpdateRunnable(activity, 8));
    }
}
