/*
 * Runnable that forwards a caller-supplied id array unchanged to one of two updaters: mode 0 goes
 * to PrayerTimeWidgetProvider.updateWidgets, and any other value goes to
 * NNNmaesWidget.updateWidgets. Unlike the refresher tasks, it does not look up ids itself.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.DortaZa.NNNmaesWidget;
import com.utils.widgets.PrayerTimeWidgetProvider;

public final class WidgetArrayUpdateTask implements Runnable {
    public final int mode;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int[] widgetIds;

    public WidgetArrayUpdateTask(Context context, AppWidgetManager appWidgetManager, int[] widgetIds, int mode) {
        this.mode = mode;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetIds = widgetIds;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            PrayerTimeWidgetProvider.updateWidgets(context, appWidgetManager, widgetIds);
        } else {
            NNNmaesWidget.updateWidgets(context, appWidgetManager, widgetIds);
        }
    }
}
