/*
 * Forwards the outcome of a rewarded ad shown from the card studio to the activity's UI thread. A
 * reward and a skip take the same path: both run a RewardActionRunnable with kind 0, the activity
 * and the stored topic. A dismissal runs a MultiTaskRunner with kind 2 instead. Every callback
 * goes through runOnUiThread, so the follow-up work runs on the main thread whichever thread calls
 * in.
 */
package app.cards3;

import app.quran.ui.MultiTaskRunner;
import app.settings3.RewardedAdHelper;

import com.Solnodex.v2.CardStudioActivity;

public final class CardStudioCallback implements RewardedAdHelper.RewardCallback {
    public final CardStudioActivity activity;
    public final String topic;

    public CardStudioCallback(CardStudioActivity activity, String topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public final void onRewarded() {
        int initialTab = CardStudioActivity.INITIAL_TAB;
        RewardActionRunnable runnable = new RewardActionRunnable(0, activity, topic);
        activity.runOnUiThread(runnable);
    }

    @Override
    public final void onSkipped() {
        int initialTab = CardStudioActivity.INITIAL_TAB;
        RewardActionRunnable runnable = new RewardActionRunnable(0, activity, topic);
        activity.runOnUiThread(runnable);
    }

    @Override
    public final void onDismissed() {
        int initialTab = CardStudioActivity.INITIAL_TAB;
        MultiTaskRunner runner = new MultiTaskRunner(activity, 2);
        activity.runOnUiThread(runner);
    }
}
