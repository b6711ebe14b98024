/*
 * Runnable that looks up every placed SimpleHijiriDateWidget id through
 * WidgetRefresher.getWidgetIds and passes the array to SimpleHijiriDateWidget.updateHijriWidgets.
 * Because the lookup happens in run, widgets added after construction are included.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.SimpleHijiriDateWidget;

public final class SimpleHijiriDateWidgetRefresher implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public SimpleHijiriDateWidgetRefresher(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        int[] widgetIds = WidgetRefresher.getWidgetIds(context, appWidgetManager, SimpleHijiriDateWidget.class);
        SimpleHijiriDateWidget.updateHijriWidgets(context, appWidgetManager, widgetIds);
    }
}
