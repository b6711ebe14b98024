/*
 * Redraws one moon widget: its id is wrapped in a one-element array and passed to
 * MoonWidgetRenderer.renderWidgets with true.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.MoonWidgetLarge;

public final class MoonWidgetUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int widgetId;

    public MoonWidgetUpdateTask(Context context, AppWidgetManager manager, int widgetId) {
        this.context = context;
        this.manager = manager;
        this.widgetId = widgetId;
    }

    @Override
    public void run() {
        int widgetIdInt = MoonWidgetLarge.DEFAULT_VALUE;
        int[] appWidgetIds = new int[] {widgetId};
        MoonWidgetRenderer.renderWidgets(context, manager, appWidgetIds, true);
    }
}
