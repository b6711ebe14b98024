/*
 * Applies a chosen Hijri day correction once: if the picked day differs from the original, it
 * saves day minus one as a preference and a static field. It then refreshes the Hijri base and all
 * widgets, logs an event and notifies the callback.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;

import app.analytics.PrayerTrackerHelper;
import app.widget.tasks.WidgetRefresher;

public final class HijriAdjustRunnable implements Runnable {
    public final boolean[] applied;
    public final int[] dayValues;
    public final int originalDay;
    public final Activity activity;
    public final HijriAdjustSheet.AdjustCallback listener;

    public HijriAdjustRunnable(boolean[] applied, int[] element, int checkedValue, Activity activity, HijriAdjustSheet.AdjustCallback callback) {
        this.applied = applied;
        this.dayValues = element;
        this.originalDay = checkedValue;
        this.activity = activity;
        this.listener = callback;
    }

    @Override
    public final void run() {
        boolean[] applied = this.applied;
        // The flag lives in an array shared with the caller, so the first run flips it and any
        // later run does nothing, even when the day was unchanged.
        if (!applied[0]) {
            applied[0] = true;
            int day = this.dayValues[0];
            if (day != this.originalDay) {
                // For example, picking day 3 gives correction 2, stored as the string "2".
                int correction = day - 1;
                Activity context = this.activity;
                // Its result is discarded; it is called with the activity before the static
                // preference writes.
                PrayerSettings.getInstance(context);
                PrayerSettings.putString("HijriCorrectionday", "" + correction);
                PrayerSettings.hijriCorrectionDay = correction;
                HijriOfficialHelper.refreshHijriBase((Context) context);
                WidgetRefresher.requestRefreshAllWidgets(context.getApplicationContext());
                PrayerTrackerHelper.logEvent(context.getApplicationContext(), "AND_Hijri_Adjust_Changed");
                this.listener.onAdjusted();
            }
        }
    }
}
