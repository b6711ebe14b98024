/*
 * Receives the rewarded-ad outcomes for the names home screen. For each outcome it posts a
 * runnable, built from this callback and a code (10 rewarded, 9 dismissed, 8 skipped), to the
 * activity's UI thread, so the follow-up work runs on the main thread.
 */
package app.names.ui;

import dramerex.FollowUpRunnable;
import dramerex.UiUpdateRunnable;

import com.ZalreLia.names.NamesHomeActivity;
import com.PriteDex.DeferredActionRunnable4;

import app.settings3.RewardedAdHelper;

public final class HomeLoadCallback implements RewardedAdHelper.RewardCallback {
    public final NamesHomeActivity activity;

    public HomeLoadCallback(NamesHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRewarded() {
        FollowUpRunnable task = new FollowUpRunnable(this, 10);
        this.activity.runOnUiThread(task);
    }

    @Override
    public final void onSkipped() {
        DeferredActionRunnable4 task = new DeferredActionRunnable4(this, 8);
        this.activity.runOnUiThread(task);
    }

    @Override
    public final void onDismissed() {
        UiUpdateRunnable task = new UiUpdateRunnable(this, 9);
        this.activity.runOnUiThread(task);
    }
}
