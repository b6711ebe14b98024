/*
 * Runs when the hide item of the home card dialog is chosen. It stores today's todayKey() under
 * "home_hidden_day", logs a hide event, and runs onHidden if one was given. The item index which
 * is not read, because the list built by HomeCardLongClickListener has a single item.
 */
package app.briviren.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.analytics.PrayerTrackerHelper;

public final class HideCardDialogListener implements DialogInterface.OnClickListener {

    public final Activity context;

    public final Runnable onHidden;

    public HideCardDialogListener(Activity context, Runnable onHidden) {
        this.context = context;
        this.onHidden = onHidden;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.context;
        BrivirenStore.prefs(activity).edit().putInt("home_hidden_day", BrivirenStore.todayKey()).apply();
        Context appContext = activity.getApplicationContext();
        PrayerTrackerHelper.logEvent(appContext, "AND_Briviren_Card_Hidden");
        Runnable onHidden = this.onHidden;
        if (onHidden != null) {
            onHidden.run();
        }
    }
}
