package app.ramadan.listeners;

import android.app.Activity;

import app.quran.ui.DismissAction;
import app.settings3.RewardedAdHelper;

// Bridges a RewardedAdHelper callback to a pending task. On grant
// (rewarded or skipped) a MultiTaskRunnable for the task is posted to the
// activity's UI thread; on dismiss a DismissAction is posted instead.
public final class ActivityTaskCallback implements RewardedAdHelper.RewardCallback {

    public final Activity activity;
    public final ItemDetailClickListener task;

    public ActivityTaskCallback(Activity activity, ItemDetailClickListener task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onRewarded() {
        Activity activity = this.activity;
        ItemDetailClickListener task = this.task;
        // Posted through runOnUiThread, so the task runs on the UI thread whichever thread
        // delivers the callback.
        activity.runOnUiThread(new MultiTaskRunnable(0, activity, task));
    }

    @Override
    public final void onSkipped() {
        Activity activity = this.activity;
        ItemDetailClickListener task = this.task;
        // A skip is treated exactly like a reward: the task still runs.
        activity.runOnUiThread(new MultiTaskRunnable(0, activity, task));
    }

    @Override
    public final void onDismissed() {
        Activity activity = this.activity;
        // A dismissal never runs the task.
        activity.runOnUiThread(new DismissAction(activity, 5));
    }
}
