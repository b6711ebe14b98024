/*
 * Runnable that fetches the ids of all placed PrayerTimeWidgetProvider widgets at run time via
 * WidgetRefresher.getWidgetIds. It refreshes them in one PrayerTimeWidgetProvider.updateWidgets
 * call, using the stored Context and AppWidgetManager.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.PrayerTimeWidgetProvider;

public final class PrayerTimeWidgetRefresher implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public PrayerTimeWidgetRefresher(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        int[] widgetIds = WidgetRefresher.getWidgetIds(this.context, appWidgetManager, PrayerTimeWidgetProvider.class);
        PrayerTimeWidgetProvider.updateWidgets(this.context, appWidgetManager, widgetIds);
    }
}
