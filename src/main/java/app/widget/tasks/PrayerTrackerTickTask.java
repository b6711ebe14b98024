/*
 * Records a prayer tracker tick from a widget. Settings are reloaded, the tick is logged,
 * PrayerTrackerHelper.tickPrayer gets a status and the kind, and then both the prayer tracker
 * widgets and the My Day widgets are re-rendered.
 */
package app.widget.tasks;

import app.analytics.PrayerTrackerHelper;

import android.content.Context;

import com.utils.widgets.MyDayWidget;
import com.utils.widgets.PrayerTrackerWidget;

import app.settings3.PrayerSettings;

public final class PrayerTrackerTickTask implements Runnable {
    public final Context context;
    public final int kind;

    public PrayerTrackerTickTask(Context context, int n) {
        this.context = context;
        this.kind = n;
    }

    @Override
    public final void run() {
        Context context = this.context;
        PrayerSettings.getInstance(context).loadSettings();
        PrayerTrackerHelper.logEvent(context, "AND_Widget_PrayerTracker_Tick");
        int n = 0;
        // Only kind 5 fetches a current status; every other kind passes status 0.
        if (this.kind == 5) {
            n = PrayerTrackerHelper.getPrayerStatus(context);
        }
        PrayerTrackerHelper.tickPrayer(context, n, this.kind);
        PrayerTrackerWidget.renderAll(context);
        MyDayWidget.renderAll(context);
    }
}
