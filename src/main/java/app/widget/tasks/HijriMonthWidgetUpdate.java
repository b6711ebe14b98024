/*
 * Redraws every placed Hijri month widget. WidgetRefresher.getWidgetIds lists the ids registered
 * for HijriMonthWidget, and all of them go to HijriMonthWidget.renderWidgets in a single call.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.HijriMonthWidget;

public final class HijriMonthWidgetUpdate implements Runnable {
    public final AppWidgetManager appWidgetManager;
    public final Context context;

    public HijriMonthWidgetUpdate(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        HijriMonthWidget.renderWidgets(context, appWidgetManager, WidgetRefresher.getWidgetIds(context, appWidgetManager, HijriMonthWidget.class));
    }
}
