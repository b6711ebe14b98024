/*
 * Handles two click behaviors chosen by type, casting the three Object fields per case. Type 0
 * snoozes the tracker widget card under a caller-supplied preference key. Any other type closes a
 * dialog and starts a cloud restore through AccountSheet, passing on the caller's runnable.
 */
package app.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.utils.tracker.TrackerV2Activity;

import app.account.AccountSheet;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final TrackerV2Activity activity = (TrackerV2Activity) this.first;
                SharedPreferences prefs = (SharedPreferences) this.second;
                String notnowKey = (String) this.third;
                PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Tracker_Widget_NotNow");
                // Hide the widget card for 30 days
                prefs.edit().putLong(notnowKey, System.currentTimeMillis() + 2592000000L).apply();
                // apply updates the in-memory preferences at once, so the redraw already sees the
                // new expiry.
                activity.refreshWidgetCard();
                return;
            default:
                Dialog reviewDialog = (Dialog) this.first;
                Activity activity2 = (Activity) this.second;
                Runnable onRestored = (Runnable) this.third;
                // The dialog closes before the restore begins.
                reviewDialog.dismiss();
                AccountSheet.restoreFromCloud(activity2, onRestored);
                return;
        }
    }
}
