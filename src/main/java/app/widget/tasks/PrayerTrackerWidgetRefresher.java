/*
 * Runnable that collects the ids of every placed PrayerTrackerWidget through
 * WidgetRefresher.getWidgetIds when it runs and hands them all to
 * PrayerTrackerWidget.updateWidgets in a single call.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.PrayerTrackerWidget;

public final class PrayerTrackerWidgetRefresher implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public PrayerTrackerWidgetRefresher(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        int[] widgetIds = WidgetRefresher.getWidgetIds(this.context, appWidgetManager, PrayerTrackerWidget.class);
        PrayerTrackerWidget.updateWidgets(this.context, appWidgetManager, widgetIds);
    }
}
