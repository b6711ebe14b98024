/*
 * Widget provider that sends full updates to WidgetUpdateTask and single-instance option changes
 * to MoonWidgetUpdateTask, each run through WidgetRefresher after goAsync; placing the first
 * instance logs an analytics event.
 */
package com.utils.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.analytics.PrayerTrackerHelper;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.WidgetUpdateTask;
import app.widget.tasks.MoonWidgetUpdateTask;

public class MoonWidgetLarge extends AppWidgetProvider {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        WidgetRefresher.runAsyncWithResult(pendingResult, new WidgetUpdateTask(appContext, appWidgetManager, appWidgetIds, 0));
    }

    /**
     * Called when an instance is resized or its options change; only that one id is re-rendered
     * instead of all instances.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        WidgetRefresher.runAsyncWithResult(pendingResult, new MoonWidgetUpdateTask(appContext, appWidgetManager, appWidgetId));
    }

    @Override
    public final void onEnabled(Context context) {
        PrayerTrackerHelper.logEvent(context.getApplicationContext(), "widget_moon_large_added");
    }

}
