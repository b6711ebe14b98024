/*
 * Runnable that list click handlers queue, doing the deferred work when it runs. Kind 0 shows a
 * guide step, either inside the list activity's player or by opening it through ShareTextBuilder.
 * Every other kind shares a name through NameShareTask after a rewarded ad. The target must be the
 * activity type that its kind casts to.
 */
package app.hajj;

import com.ZalreLia.v2.NameShareStudio;
import com.Zalbero.HajjListActivity;

import app.share.ShareTextBuilder;
import base.BaseActivity;
import app.settings3.RewardedAdHelper;
import app.names.ui.NameShareTask;

public final class DeferredListAction implements Runnable {
    public final int value;
    public final int kind;
    public final BaseActivity target;

    public DeferredListAction(BaseActivity activity, int value, int kind) {
        this.kind = kind;
        this.target = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        BaseActivity target = this.target;
        switch (kind) {
            case 0:
                final HajjListActivity activity = (HajjListActivity) target;

                // With a player present, the step is shown in place and the progress display is
                // refreshed; without one, the step opens using the activity's guideType.
                if (activity.player != null) {
                    activity.player.showStep(value);
                    activity.updateProgress();
                } else {
                    ShareTextBuilder.openStep(value, activity, activity.guideType);
                }
                break;
            default:
                final NameShareStudio studio = (NameShareStudio) target;

                int noName = NameShareStudio.NO_VALUE;
                // The task for the name at value goes to RewardedAdHelper.runAfterAd instead of
                // running here, so sharing waits on the ad flow.
                final NameShareTask task = new NameShareTask(studio, value);
                RewardedAdHelper.runAfterAd(studio, task);
                break;
        }
    }
}
