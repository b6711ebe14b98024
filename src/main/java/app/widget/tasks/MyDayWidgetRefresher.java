/*
 * Runnable that reads the current ids of every placed MyDayWidget through
 * WidgetRefresher.getWidgetIds at run time. It passes them all to MyDayWidget.updateWidgets
 * together with the stored AppWidgetManager.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.MyDayWidget;

public final class MyDayWidgetRefresher implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public MyDayWidgetRefresher(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        int[] widgetIds = WidgetRefresher.getWidgetIds(this.context, appWidgetManager, MyDayWidget.class);
        MyDayWidget.updateWidgets(this.context, appWidgetManager, widgetIds);
    }
}
