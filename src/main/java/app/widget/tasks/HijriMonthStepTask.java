/*
 * Moves one Hijri month widget's month offset by a step, stores it in the hijri_widgets
 * preferences with the current day, logs the step and redraws only that widget. The today field
 * acts as that widget's id, both in the preference keys and in the redraw.
 */
package app.widget.tasks;

import dramerex.AffixJoin;

import app.analytics.PrayerTrackerHelper;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.HijriMonthWidget;

import app.ramadan.listeners.TrackerStore;

public final class HijriMonthStepTask implements Runnable {
    public final Context context;
    public final int step;
    public final int today;

    public HijriMonthStepTask(Context context, int n, int n2) {
        this.context = context;
        this.today = n;
        this.step = n2;
    }

    @Override
    public final void run() {
        int n;
        Context context = this.context;
        int n2 = this.today;
        int n3 = this.step;
        // A step of 0 resets the offset to 0 instead of leaving it unchanged.
        if (n3 == 0) {
            n = 0;
        } else {
            n = HijriMonthWidget.getStoredOffset(context, n2);
            // The sum is clamped to -12..12; for example, stored 11 plus step 3 gives 14, which is
            // saved as 12.
            n = Math.max(-12, Math.min(12, n + n3));
        }
        // Both values go into one edit; apply updates the in-memory preferences at once and writes
        // to disk later.
        context.getSharedPreferences("hijri_widgets", Context.MODE_PRIVATE).edit().putInt("m_" + n2, n).putString(AffixJoin.wrap("m_", n2, "_day"), TrackerStore.today()).apply();
        PrayerTrackerHelper.logEvent(context, "AND_Widget_HijriMonth_Step");
        HijriMonthWidget.renderWidgets(context, AppWidgetManager.getInstance(context), new int[]{n2});
    }
}
