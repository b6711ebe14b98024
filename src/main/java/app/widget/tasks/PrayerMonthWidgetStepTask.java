/*
 * Runnable that moves one month widget's offset by value through MonthWidgetRenderer.shiftOffset,
 * logs a step event, and then redraws only that widget. The shift must come before the redraw so
 * the widget is drawn with the new offset.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.analytics.PrayerTrackerHelper;

public final class PrayerMonthWidgetStepTask implements Runnable {
    public final Context context;
    public final int widgetId;
    public final int value;

    public PrayerMonthWidgetStepTask(Context context, int widgetId, int value) {
        this.context = context;
        this.widgetId = widgetId;
        this.value = value;
    }

    @Override
    public final void run() {
        int[] widgetIds = {this.widgetId};
        MonthWidgetRenderer.shiftOffset(widgetIds[0], this.value, this.context, false);
        PrayerTrackerHelper.logEvent(this.context, "AND_Widget_Month_Step");
        Context context = this.context;
        MonthWidgetRenderer.updateMonthWidgets(context, AppWidgetManager.getInstance(context), widgetIds, false);
    }
}
