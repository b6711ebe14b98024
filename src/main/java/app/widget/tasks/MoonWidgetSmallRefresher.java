/*
 * Gathers the ids of every placed MoonWidgetSmall via WidgetRefresher.getWidgetIds and renders
 * them with MoonWidgetRenderer, passing false as the last flag. The large refresher differs only
 * in its widget class and a true flag.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.MoonWidgetSmall;

public final class MoonWidgetSmallRefresher implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;

    public MoonWidgetSmallRefresher(Context context, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        MoonWidgetRenderer.renderWidgets(this.context, this.appWidgetManager, WidgetRefresher.getWidgetIds(this.context, this.appWidgetManager, MoonWidgetSmall.class), false);
    }
}
