/*
 * Handles clicks inside dialogs, choosing one of three actions by kind and casting the first,
 * second and third slots to the types that action needs. Kind 0 closes a dialog, logs a share
 * event and shows a rewarded ad whose completion continues with the given follow-up. Kind 1 opens
 * the fast status sheet for a phase. Every other kind marks a gift as used, applies a theme, logs
 * the use and closes the dialog.
 */
package app.ramadan.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.account.AccountUtils;
import app.analytics.PrayerTrackerHelper;
import app.settings3.RewardedAdHelper;
import app.settings3.WallpaperThemes;
import com.utils.tracker.TrackerV2Activity;

public final class DialogActionListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Typed constructor for the default branch: it fixes kind at 2 and stores each argument in the
     * slot that branch casts, so callers cannot mix up the slot order.
     */
    public DialogActionListener(boolean[] clicked, Activity a,
                         Dialog dialog) {
        kind = 2;
        this.third = clicked;
        this.second = a;
        this.first = dialog;
    }

    public DialogActionListener(int kind, Object first, Object second, Object third) {
        this.kind = kind; this.first = first; this.second = second; this.third = third;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        case 0: {
            final Dialog d = (Dialog) first; final Activity activity = (Activity) second; final ItemDetailClickListener after = (ItemDetailClickListener) third;
            // Closes the dialog before the ad is shown.
            d.dismiss();
            PrayerTrackerHelper.logEvent(activity.getApplicationContext(),
                    "AND_Ramadan_Share_Video");
            RewardedAdHelper.showRewarded(activity, new ActivityTaskCallback(activity,
                    after));
            break;
        }
        case 1: {
            TrackerV2Activity c = (TrackerV2Activity) first; String phaseName = (String) second; int[] counts = (int[]) third;
            c.showFastStatusSheet(phaseName, counts);
            break;
        }
        default: {
            boolean[] used = (boolean[]) third;
            Activity a = (Activity) second;
            Dialog dl = (Dialog) first;
            // Written through the shared array, so the code that created the listener can see that
            // the gift was used.
            used[0] = true;
            WallpaperThemes.chooseTheme(a, 13);
            AccountUtils.logEvent(a,
                    "AND_Account_Gift_Use");
            dl.dismiss();
            break;
        }
        }
    }
}
