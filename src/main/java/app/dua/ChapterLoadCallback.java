/*
 * Adapts rewarded-ad outcomes for the dua chapter screen. Earning the reward and skipping both
 * post a DismissAction with code 6, and closing the ad posts an ActivityCallback with code 4. Each
 * action is built with this callback as its argument.
 */
package app.dua;

import app.quran.ui.ActivityCallback;
import app.quran.ui.DismissAction;
import app.settings3.RewardedAdHelper;

import com.Selteria.rabbnaDuasChapterDetails;

// RewardCallback that forwards each outcome to the host activity's UI thread.
public final class ChapterLoadCallback implements RewardedAdHelper.RewardCallback {
    public final rabbnaDuasChapterDetails activity;

    public ChapterLoadCallback(rabbnaDuasChapterDetails a) {
        this.activity = a;
    }

    @Override
    public void onRewarded() {
        activity.runOnUiThread(new DismissAction(this, 6));
    }

    @Override
    public void onSkipped() {
        activity.runOnUiThread(new DismissAction(this, 6));
    }

    @Override
    public void onDismissed() {
        activity.runOnUiThread(new ActivityCallback(this, 4));
    }
}
