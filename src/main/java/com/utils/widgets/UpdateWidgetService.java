/*
 * Refreshes every placed home-screen widget of five provider types by calling each provider's
 * onUpdate directly. The service does the refresh when started, then stops itself after a delay.
 * Other code can also call updateAllWidgets without starting the service.
 */
package com.utils.widgets;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.settings.AppSettings2;

import com.utils.SimpleWidgetProvider;

public class UpdateWidgetService extends Service {


    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {

        // The refresh runs synchronously on the thread that delivers onStartCommand, which is the
        // main thread for a Service.
        updateAllWidgets(this);

        // A background thread keeps the service alive for six seconds before stopping it. If the
        // thread is interrupted, the stack trace is printed and stopSelf still runs.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(6000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                stopSelf();
            }
        }).start();
        // START_STICKY asks the system to recreate the service if its process is killed while it
        // is started.
        return START_STICKY;
    }

    public static void updateAllWidgets(Context context) {

        // Settings are reloaded first so that every provider below renders with current values.
        AppSettings2.getInstance(context).loadSettings();

        // The application context is used so that the manager is not tied to a short-lived
        // component.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context
                .getApplicationContext());

        int[] nextPrayer = appWidgetManager
                .getAppWidgetIds(new ComponentName(context,
                        SimpleNextPrayerWidget.class));
        // Each provider type is handled the same way: a fresh instance is built and updated only
        // when at least one widget of that class is placed. For example, an empty id array skips
        // that type entirely.
        if (nextPrayer.length > 0) {
            SimpleNextPrayerWidget nPWidget = new SimpleNextPrayerWidget();
            nPWidget.onUpdate(context, appWidgetManager, nextPrayer);
        }

        int[] simpleWidget = appWidgetManager
                .getAppWidgetIds(new ComponentName(context,
                        SimpleWidgetProvider.class));
        if (simpleWidget.length > 0) {
            SimpleWidgetProvider sWidget = new SimpleWidgetProvider();
            sWidget.onUpdate(context, appWidgetManager, simpleWidget);
        }
        int[] nexPrayer = appWidgetManager
                .getAppWidgetIds(new ComponentName(context,
                        ActionBasedNextPrayerWidget.class));

        if (nexPrayer.length > 0) {
            ActionBasedNextPrayerWidget nwi = new ActionBasedNextPrayerWidget();
            nwi.onUpdate(context, appWidgetManager, nexPrayer);
        }

        int[] ptw = appWidgetManager
                .getAppWidgetIds(new ComponentName(context,
                        PrayerTimeWidgetProvider.class));

        if (ptw.length > 0) {
            PrayerTimeWidgetProvider p2w = new PrayerTimeWidgetProvider();
            p2w.onUpdate(context, appWidgetManager, ptw);

        }

        int[] hvw = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                SimpleHijiriDateWidget.class));

        if (hvw.length > 0) {
            SimpleHijiriDateWidget hvww = new SimpleHijiriDateWidget();
            hvww.onUpdate(context, appWidgetManager, hvw);
        }

    }

    /**
     * Returning null makes the service start-only, so clients cannot bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
