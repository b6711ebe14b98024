package dramerex;

import com.PriteDex.moon.MoonActivity;
import com.ZalreLia.v2.FontSizeDialogs;
import com.ZalreLia.v2.NamePagerActivity;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerV2Activity;

import app.settings3.HijriAdjustSheet;

/**
 * kind picks the action and target must be the type that case casts to.
 */
public final class ActionDoneCallback implements InterstitialAdManager.AdClosedCallback, HijriAdjustSheet.AdjustCallback,
        FontSizeDialogs.ConfirmCallback {
    public final int kind;
    public final Object target;

    public ActionDoneCallback(Object target, int kind) {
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

    @Override
    public final void onConfirm() {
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
            case 7: {
                // The names text size changed: the pager's pages are drawn again at the new size.
                ((NamePagerActivity) target).namePager.adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
