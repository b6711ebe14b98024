package com.utils.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import app.widget.tasks.FastMonthStepTask;
import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.FastMonthOrBrivirenTask;
import app.widget.tasks.MonthWidgetRenderer;
import app.widget.tasks.FastMonthWidgetUpdate;

public class FastMonthWidget extends AppWidgetProvider {

    public static final int requestCode = 0;

    /**
     * Hands the redraw to a background task together with the pending
     * broadcast result, so the receiver returns immediately.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context appCtx = context.getApplicationContext();
        // Only the application context goes to the background task, so no short-lived receiver
        // context is kept past this call.
        WidgetRefresher.runAsyncWithResult(goAsync(),
                new FastMonthWidgetUpdate(appCtx, appWidgetManager, appWidgetIds, 0));
    }

    /**
     * Queues a refresh ({@link FastMonthOrBrivirenTask}) for callers that have
     * no widget manager or ids at hand.
     */
    public static void requestRefresh(Context context) {
        if (context == null) return;
        Context appCtx = context.getApplicationContext();
        // Runs on the executor without a pending broadcast result, so this can be called from
        // outside a receiver.
        WidgetRefresher.submitToExecutor(new FastMonthOrBrivirenTask(appCtx, 0));
    }

    /**
     * Redraws every month widget.
     */
    public static void setWidgetEnabled(Context context) {
        MonthWidgetRenderer.updateAllMonthWidgets(context, FastMonthWidget.class, true);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        // Clears the stored state of the removed widgets only.
        MonthWidgetRenderer.clearPrefs(context, true, appWidgetIds);
    }

    /**
     * Receives month step broadcasts from the widget's navigation and runs
     * the step in the background.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling the base class first lets standard update broadcasts still reach onUpdate.
        super.onReceive(context, intent);
        if (intent == null) return;
        if (!"com.SydaTro.IslamicCalFree.MonthWidget.MONTH".equals(intent.getAction())) return;

        Context appCtx = context.getApplicationContext();
        // A missing widget id reads as -1 and the broadcast is dropped. A missing step reads as 0
        // and still runs the step task.
        int widgetId = intent.getIntExtra("month_widget_id", -1);
        int delta = intent.getIntExtra("month_widget_step", 0);
        if (widgetId < 0) return;
        WidgetRefresher.runAsyncWithResult(goAsync(),
                new FastMonthStepTask(appCtx, widgetId, delta));
    }

}
