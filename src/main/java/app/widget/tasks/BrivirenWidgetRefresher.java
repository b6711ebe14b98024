/*
 * Runnable that looks up the ids of all placed BrivirenWidget instances through
 * WidgetRefresher.getWidgetIds and hands the whole array to BrivirenWidget.updateWidgets in one
 * call.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.Selteria.briviren.BrivirenWidget;

/**
 * Redraws every Briviren widget currently placed.
 */
public final class BrivirenWidgetRefresher implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public BrivirenWidgetRefresher(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        // The ids are fetched when run executes, not at construction, so widgets added or removed
        // in between are reflected.
        int[] widgetIds = WidgetRefresher.getWidgetIds(this.context, appWidgetManager, BrivirenWidget.class);
        BrivirenWidget.updateWidgets(this.context, appWidgetManager, widgetIds);
    }
}
