/*
 * Kind 0 shows a rewarded ad for the card studio, and its outcome is handled by a
 * CardStudioCallback bound to the same activity and topic. Kind 3 runs a text size preview task
 * and then its deferred follow-up. Kind 5 rebinds the home crescent row with a label. Any other
 * kind does nothing, because the switch has no default branch.
 */
package app.cards3;

import android.view.View;

import app.handlers.TextSizePreviewTask;
import app.home.HomeAdapter;
import app.settings3.RewardedAdHelper;
import com.Solnodex.v2.CardStudioActivity;
import com.PriteDex.DeferredActionRunnable;

import java.lang.ref.Reference;

/**
 * Runs one of several actions chosen by kind. first and second are cast to the types each kind
 * expects, so a mismatched pair throws ClassCastException when run.
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CardStudioActivity activity = (CardStudioActivity) this.first;
                String topic = (String) this.second;
                int initialTab = CardStudioActivity.INITIAL_TAB;
                // The callback keeps the topic, so the reward result can act on the same topic
                // after the ad closes.
                RewardedAdHelper.showRewarded(activity, new CardStudioCallback(activity, topic));
                return;
            }
            case 3: {
                TextSizePreviewTask task = (TextSizePreviewTask)this.first;
                DeferredActionRunnable deferred = (DeferredActionRunnable)this.second;
                // The preview task finishes before the deferred action starts, so the follow-up
                // sees its effects.
                task.run();
                deferred.run();
                return;
            }
            case 5: {
                HomeAdapter homeAdapter = (HomeAdapter)this.first;
                String label = (String)this.second;
                homeAdapter.getClass();
                // HomeAdapter keeps the crescent view in a static Reference. The reference itself
                // or its target may be null.
                Reference crescentRef = HomeAdapter.crescentView;
                View view = null;
                if (crescentRef != null) {
                    view = (View) crescentRef.get();
                }
                // A view that is gone or detached from its window is skipped, so only a live row
                // is rebound.
                if (view != null && view.isAttachedToWindow()) {
                    homeAdapter.bindCrescentRow(view, label);
                }
                return;
            }
        }
    }

}
