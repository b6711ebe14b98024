/*
 * Runnable that collects the ids of every placed MoonWidgetLarge and renders them through the
 * shared MoonWidgetRenderer, passing true as the last flag where the small variant passes false.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.MoonWidgetLarge;

public final class MoonWidgetLargeRefresher implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public MoonWidgetLargeRefresher(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        MoonWidgetRenderer.renderWidgets(this.context, this.appWidgetManager, WidgetRefresher.getWidgetIds(this.context, this.appWidgetManager, MoonWidgetLarge.class), true);
    }
}
