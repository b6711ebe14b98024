/*
 * Kind 0 records a fast from the fast tracker widget and re-renders those widgets; any other kind
 * only refreshes all Ramadan widgets through RamadanWidget.updateAll.
 */
package app.widget.tasks;

import app.analytics.PrayerTrackerHelper;

import android.content.Context;

import com.utils.widgets.FastTrackerWidget;
import com.utils.widgets.RamadanWidget;

import app.settings3.PrayerSettings;

public final class FastTrackerOrRamadanTask implements Runnable {
    public final Context context;
    public final int kind;

    public FastTrackerOrRamadanTask(Context context, int n) {
        this.kind = n;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context;
        switch (this.kind) {
            default: {
                RamadanWidget.updateAll(context = this.context);
                return;
            }
            case 0: 
        }
        // Settings are reloaded before the event log, the fast log and the render, so all three
        // run after the reload.
        context = this.context;
        PrayerSettings.getInstance(context).loadSettings();
        PrayerTrackerHelper.logEvent(context, "AND_Widget_Fast_Tick");
        PrayerTrackerHelper.logFast(context);
        FastTrackerWidget.renderAll(context);
    }
}
