/*
 * Redraws one simple Hijri date widget. The int in hijriDay is wrapped as a single-element array
 * and passed as the id list to SimpleHijiriDateWidget.updateHijriWidgets, so no other widget is
 * touched.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.SimpleHijiriDateWidget;

public final class HijriDateWidgetUpdate implements Runnable {
    public final AppWidgetManager appWidgetManager;
    public final Context context;
    public final int hijriDay;

    public HijriDateWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int n) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.hijriDay = n;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        SimpleHijiriDateWidget.updateHijriWidgets(context, appWidgetManager, new int[]{this.hijriDay});
    }
}
