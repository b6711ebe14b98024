package runnables;

import com.EllaVik.UpgradeInAppActivity;

/** A screen step posted to the UI thread; kind 2 redraws the upgrade page's trial and prices. */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((UpgradeInAppActivity) target).updateTrialUi();
        }
    }
}
