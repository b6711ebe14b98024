/*
 * Widget provider that sends full updates to WidgetRefreshTask and single-instance option changes
 * to MoonSmallRenderTask, both run through WidgetRefresher after goAsync; placing the first
 * instance logs its own analytics event.
 */
package com.utils.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import com.PriteDex.WidgetRefreshTask;

import app.analytics.PrayerTrackerHelper;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.MoonSmallRenderTask;

public class MoonWidgetSmall extends AppWidgetProvider {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        WidgetRefresher.runAsyncWithResult(pendingResult, new WidgetRefreshTask(appContext, appWidgetManager, appWidgetIds));
    }

    /**
     * Called when an instance is resized or its options change; only that id is re-rendered, so
     * other instances are left alone.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        WidgetRefresher.runAsyncWithResult(pendingResult, new MoonSmallRenderTask(appContext, appWidgetManager, appWidgetId));
    }

    @Override
    public final void onEnabled(Context context) {
        PrayerTrackerHelper.logEvent(context.getApplicationContext(), "widget_moon_small_added");
    }

}
