/*
 * Runnable that redraws a single NextEventWidget instance. The one stored id is wrapped in a fresh
 * one-element array because NextEventWidget.updateWidgets takes an id array.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.NextEventWidget;

public final class NextEventWidgetUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int widgetId;

    public NextEventWidgetUpdateTask(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        NextEventWidget.updateWidgets(this.context, this.appWidgetManager, new int[]{this.widgetId});
    }
}
