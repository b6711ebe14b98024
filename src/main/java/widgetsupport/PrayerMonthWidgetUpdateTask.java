/*
 * Holds a context, a widget manager and an id array from construction and, when run, hands all
 * three to MonthWidgetRenderer.updateMonthWidgets in a single call.
 */
package widgetsupport;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.widget.tasks.MonthWidgetRenderer;

/** Redraws the given "This month" prayer widgets (the prayer, not the fast, month grid). */
public final class PrayerMonthWidgetUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    /**
     * The array is held by reference, so any change made to it before run reaches the renderer.
     */
    public final int[] appWidgetIds;

    public PrayerMonthWidgetUpdateTask(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public final void run() {
        MonthWidgetRenderer.updateMonthWidgets(context, appWidgetManager, appWidgetIds, false);
    }
}
