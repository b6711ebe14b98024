package app.handlers;

import com.PriteDex.DeferredActionRunnable4;
import com.PriteDex.MultiTaskRunnable;
import com.Selteria.v2.DuaReader;
import com.Selteria.v2.DuaAudioPlayer;

import app.settings3.RewardedAdHelper;

/**
 * Outcome of the rewarded video that unlocks dua audio. Each outcome is sent through
 * runOnUiThread: a reward records the unlock and listens, a skipped ad shows that no ad could be
 * shown, and closing the ad early leaves the unlock sheet as it was.
 */
public final class AdLoadResult implements RewardedAdHelper.RewardCallback {
    public final DuaReader reader;
    /** The reader's audio player, whose context shows the failure toast. */
    public final DuaAudioPlayer owner;

    public AdLoadResult(DuaReader reader) {
        this.reader = reader;
        this.owner = reader.player;
    }

    @Override
    public final void onRewarded() {
        reader.activity.runOnUiThread(new DeferredActionRunnable4(this, 4));
    }

    @Override
    public final void onSkipped() {
        reader.activity.runOnUiThread(new MultiTaskRunnable(this, 3));
    }

    @Override
    public final void onDismissed() {
    }
}
