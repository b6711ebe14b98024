/*
 * Runnable with two constructors that differ only in parameter order. The Context-first
 * constructor sets mode 0 and sends all ids to NextEventWidget.updateWidgets in one call. The
 * ids-first constructor sets mode 1, and run then updates each DHadithWidget id separately.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.DortaZa.DHadithWidget;
import com.utils.widgets.NextEventWidget;

public final class HadithEventWidgetUpdateTask implements Runnable {
    public final int mode;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int[] widgetIds;

    // Constructor 1 (mode 0)
    public HadithEventWidgetUpdateTask(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        this.mode = 0;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetIds = widgetIds;
    }

    // Constructor 2 (mode 1)
    public HadithEventWidgetUpdateTask(int[] widgetIds, Context context, AppWidgetManager appWidgetManager) {
        this.mode = 1;
        this.widgetIds = widgetIds;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public void run() {
        if (mode == 0) {
            NextEventWidget.updateWidgets(context, appWidgetManager, widgetIds);
        } else {
            // Only the per-id DHadithWidget path checks for a null array; mode 0 passes the array
            // through as given.
            if (widgetIds != null) {
                for (int id : widgetIds) {
                    DHadithWidget.updateWidget(context, appWidgetManager, id);
                }
            }
        }
    }
}
