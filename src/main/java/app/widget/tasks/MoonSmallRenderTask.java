/*
 * Re-renders one small moon widget by passing a one-element id array to MoonWidgetRenderer with
 * large set to false, so it takes the small layout path. The renderer computes a fresh moon
 * snapshot for this call and logs failures instead of throwing them.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.MoonWidgetSmall;

/**
 * Re-renders a single small moon widget.
 */
public final class MoonSmallRenderTask implements Runnable {

    public final Context context;

    public final AppWidgetManager manager;

    public final int widgetId;

    public MoonSmallRenderTask(Context context,
                                AppWidgetManager manager,
                                int widgetId) {
        this.context  = context;
        this.manager  = manager;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        int widgetType = MoonWidgetSmall.DEFAULT_VALUE;
        MoonWidgetRenderer.renderWidgets(context, manager,
                new int[]{widgetId}, false);
    }
}
