package dramerex;

import com.PriteDex.moon.MoonActivity;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerV2Activity;

import app.settings3.HijriAdjustSheet;

/**
 * kind picks the action and target must be the type that case casts to. Kind 7 (the names font
 * size dialog) is not handled here.
 */
public final class tw3 implements InterstitialAdManager.AdClosedCallback, HijriAdjustSheet.AdjustCallback {
    public final int kind;
    public final Object target;

    public tw3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClosed() {
        run();
    }

    @Override
    public final void onAdjusted() {
        run();
    }

    public final void run() {
        switch (kind) {
            case 1: {
                // The exit ad closed: the tracker leaves.
                ((TrackerV2Activity) target).finish();
                break;
            }
            case 3: {
                // The Hijri adjustment changed: the moon and its dates are worked out again.
                ((MoonActivity) target).loadMoon();
                break;
            }
            default:
                break;
        }
    }
}
