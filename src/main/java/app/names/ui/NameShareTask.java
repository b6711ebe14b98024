package app.names.ui;

import com.ZalreLia.v2.NameShareStudio;

import app.quran.ui.TaskRunnable2;
import app.settings3.RewardedAdHelper;

/**
 * The "unlock with a video" choice of the name share studio: shows a rewarded ad, and once it is
 * earned applies the picked pro design. When no ad can be shown the user is told so.
 */
public final class NameShareTask implements Runnable, RewardedAdHelper.RewardCallback {
    public final NameShareStudio studio;
    public final int design;

    public NameShareTask(NameShareStudio studio, int design) {
        this.studio = studio;
        this.design = design;
    }

    @Override
    public void run() {
        RewardedAdHelper.showRewarded(studio, this);
    }

    @Override
    public void onRewarded() {
        if (studio.isFinishing()) return;
        studio.rewardUnlocked = true;
        studio.bgIndex = design;
        studio.buildOptions();
        studio.updatePreview();
    }

    @Override
    public void onSkipped() {
        if (!studio.isFinishing()) studio.runOnUiThread(new TaskRunnable2(this, 11));
    }

    @Override
    public void onDismissed() {
    }
}
