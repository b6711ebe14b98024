package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.location.Location;

import com.utils.widgets.SimpleNextPrayerWidget;

import app.settings3.LocationHelper;

/** Runnable that updates the next-prayer widgets (kind 0) or hands a location to a listener
 *  (any other kind). */
public final class NextPrayerTask implements Runnable {

    public final int kind;

    /** Captured state: context and widget manager for kind 0, listener and location otherwise. */
    public final Object first;
    public final Object second;

    /**
     * For kind 0, first must be a Context and second an AppWidgetManager. Otherwise, first must be
     * the listener and second a Location.
     */
    public NextPrayerTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Context context = (Context) this.first;
                AppWidgetManager appWidgetManager = (AppWidgetManager) this.second;
                 SimpleNextPrayerWidget.updateNextPrayerWidgets(context, appWidgetManager,
                            WidgetRefresher.getWidgetIds(context, appWidgetManager, SimpleNextPrayerWidget.class));
                break;

            default:
                ((LocationHelper.LocationResultCallback) this.first).onLocation((Location) this.second);
                break;
        }
    }
}
