/*
 * Hands every drawing job to MonthWidgetRenderer or to background tasks, and draws nothing itself.
 * Lifecycle calls, deletion cleanup and month step broadcasts each reach their own handler.
 * requestRefresh and updateAll let app code trigger a redraw from outside the widget callbacks.
 */
package com.utils.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.MonthWidgetRenderer;
import widgetsupport.PrayerMonthWidgetUpdateTask;
import app.widget.tasks.PrayerMonthWidgetStepTask;
import app.widget.tasks.MonthFastWidgetRefreshTask;

/**
 * The "This month" prayer widget. Rendering is done by {@link MonthWidgetRenderer}; this
 * provider schedules updates and handles the month step taps.
 */
public class PrayerMonthWidget extends AppWidgetProvider {

    public static void requestRefresh(Context context) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        // A null context is ignored, and only the application context is passed to the queued
        // task.
        WidgetRefresher.submitToExecutor(new MonthFastWidgetRefreshTask(appContext, 0));
    }

    public static void updateAll(Context context) {
        // The false flag is passed here and again to clearPrefs below.
        MonthWidgetRenderer.updateAllMonthWidgets(context, PrayerMonthWidget.class, false);
    }

    @Override public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final Context appContext = context.getApplicationContext();
        WidgetRefresher.runAsyncWithResult(goAsync(),
                new PrayerMonthWidgetUpdateTask(appContext, appWidgetManager, appWidgetIds));
    }

    @Override public final void onDeleted(Context context, int[] appWidgetIds) {
        // This clears the stored per-id state for the removed instances.
        MonthWidgetRenderer.clearPrefs(context, false, appWidgetIds);
    }

    @Override public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only the month step action is handled. It needs a non-negative widget id, and a missing
        // step reads as 0.
        if (intent != null && "com.SydaTro.IslamicCalFree.MonthWidget.MONTH".equals(intent.getAction())) {
            final Context appContext = context.getApplicationContext();
            final int id = intent.getIntExtra("month_widget_id", -1);
            int step = intent.getIntExtra("month_widget_step", 0);
            if (id >= 0) {
                WidgetRefresher.runAsyncWithResult(goAsync(),
                        new PrayerMonthWidgetStepTask(appContext, id, step));
            }
        }
    }
}
