/*
 * Routes rewarded-ad outcomes for the favourites screen to work posted on its UI thread. A reward
 * or a skip posts one deferred action, and a dismissal posts a different task.
 */
package app.dua;

import com.Selteria.FavaouriteDuasDetails;
import com.PriteDex.DeferredActionRunnable5;

import app.quran.ui.MultiTaskRunner;
import app.settings3.RewardedAdHelper;

public final class DuaTaskCallback implements RewardedAdHelper.RewardCallback {
    public final FavaouriteDuasDetails activity;

    public DuaTaskCallback(FavaouriteDuasDetails duaDetails) {
        this.activity = duaDetails;
    }

    @Override
    public void onRewarded() {
        this.postDeferredAction();
    }

    /**
     * Shared by onRewarded and onSkipped, so both outcomes lead to the same action.
     */
    private void postDeferredAction() {
        this.activity.runOnUiThread(new DeferredActionRunnable5(this, 1));
    }

    @Override
    public void onDismissed() {
        this.activity.runOnUiThread(new MultiTaskRunner(this, 3));
    }

    @Override
    public void onSkipped() {
        this.postDeferredAction();
    }

}
