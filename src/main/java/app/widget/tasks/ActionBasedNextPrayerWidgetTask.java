/*
 * Two-purpose Runnable whose untyped fields are cast in run according to kind. Kind 0 expects a
 * Context and an AppWidgetManager and refreshes every placed ActionBasedNextPrayerWidget. Any
 * other kind expects a HomeAdapter and a NameRecord, removes that card and then refreshes the
 * adapter.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.home.HomeAdapter;
import app.names.NameRecord;

import com.utils.widgets.ActionBasedNextPrayerWidget;

public final class ActionBasedNextPrayerWidgetTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionBasedNextPrayerWidgetTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        // Any nonzero kind takes the adapter path, and the casts throw ClassCastException if the
        // constructor arguments do not match the kind.
        if (this.kind != 0) {
            ((HomeAdapter) this.first).removeCard((NameRecord) this.second);
            ((HomeAdapter) this.first).refresh();
            return;
        }
        Context context = (Context) this.first;
        AppWidgetManager appWidgetManager = (AppWidgetManager) this.second;
        ActionBasedNextPrayerWidget.updateWidgets(context, appWidgetManager, WidgetRefresher.getWidgetIds(context, appWidgetManager, ActionBasedNextPrayerWidget.class), false);
    }
}
