/*
 * Redraws every placed Ramadan widget. WidgetRefresher.getWidgetIds lists the ids registered for
 * RamadanWidget, and all of them go to RamadanWidget.updateWidgets in a single call.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.RamadanWidget;

public final class RamadanWidgetUpdate implements Runnable {
    public final AppWidgetManager appWidgetManager;
    public final Context context;

    public RamadanWidgetUpdate(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        RamadanWidget.updateWidgets(context, appWidgetManager, WidgetRefresher.getWidgetIds(context, appWidgetManager, RamadanWidget.class));
    }
}
