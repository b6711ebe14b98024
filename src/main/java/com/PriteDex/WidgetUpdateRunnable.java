/*
 * Runs one of two refreshes on its context, chosen by type. Type 0 treats the context as the home
 * screen and updates its visible items. Any other type redraws every placed NNNmaesWidget by
 * getting their ids from AppWidgetManager and passing them to updateWidgets.
 */
package com.PriteDex;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import app.settings3.PrayerSettings;
import com.DortaZa.NNNmaesWidget;

public final class WidgetUpdateRunnable
        implements Runnable {

    public final int    type;
    public final Context context;


    public WidgetUpdateRunnable(Context ctx, int type) {
        this.type    = type;
        context = ctx;
    }

    @Override
    public void run() {
        Context ctx = context;

        switch (type) {
            case 0: {
                HomeScreen screen = (HomeScreen) ctx;
                PrayerSettings settings = HomeScreen.settings;
                screen.updateVisibleItems();
                break;
            }
            default: {
                int                 ids    = NNNmaesWidget.NO_VALUE;
                AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);

                Class<?> widgetClass = NNNmaesWidget.class;
                ComponentName cn     = new ComponentName(ctx, widgetClass);

                // The id array is empty when no widget of this provider is placed.
                int[] widgetIds = mgr.getAppWidgetIds(cn);

                NNNmaesWidget.updateWidgets(
                        ctx,
                        mgr,
                        widgetIds);
                break;
            }
        }
    }
}
