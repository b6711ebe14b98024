/*
 * Bundles a context, widget manager and id array, and when run passes them unchanged to one
 * redraw. Kind 0 goes to MonthWidgetRenderer.updateMonthWidgets with its last flag set to true,
 * and any other kind goes to PrayerTrackerWidget.updateWidgets.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.PrayerTrackerWidget;

public final class FastMonthWidgetUpdate implements Runnable {
    public final AppWidgetManager appWidgetManager;
    public final int[] appWidgetIds;
    public final Context context;
    public final int kind;

    public FastMonthWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] nArray, int n) {
        this.kind = n;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = nArray;
    }

    @Override
    public final void run() {
        int n = this.kind;
        int[] nArray = this.appWidgetIds;
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        Context context = this.context;
        switch (n) {
            default: {
                PrayerTrackerWidget.updateWidgets(context, appWidgetManager, nArray);
                return;
            }
            // Only kind 0 falls out of the switch; every other value returns from default.
            case 0: 
        }
        MonthWidgetRenderer.updateMonthWidgets(context, appWidgetManager, nArray, true);
    }
}
