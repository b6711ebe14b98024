/*
 * Keeps minute-based widgets current with a self-timed alarm. scheduleMinuteTick arms a broadcast
 * to this receiver just after the next minute boundary, cancelMinuteTick removes it with a
 * matching PendingIntent, and onReceive hands a MinuteTickTask to WidgetRefresher.
 * hasPlacedWidgets scans the six providers in widgetClasses for placed instances, and
 * refreshWidgets submits a MinuteTickScheduleTask to WidgetRefresher's executor.
 */
package com.utils.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import app.alarm.ExactAlarmHelper;
import app.widget.tasks.MinuteTickTask;
import app.widget.tasks.MinuteTickScheduleTask;
import app.widget.tasks.WidgetRefresher;

import com.utils.SimpleWidgetProvider;

/**
 * Receives the per-minute tick alarm and hands the widget refresh off to a background task.
 */
public class WidgetMinuteTick extends BroadcastReceiver {

    /** Widget providers checked for placed instances. */
    public static final Class<?>[] widgetClasses = {
            SimpleNextPrayerWidget.class,
            ActionBasedNextPrayerWidget.class,
            MyDayWidget.class,
            PrayerTimeWidgetProvider.class,
            SimpleWidgetProvider.class,
            RamadanWidget.class
    };

    /** True if any of the listed widget providers has a placed instance. */
    public static boolean hasPlacedWidgets(Context context) {
        // Stops at the first provider with an instance; any error during the lookup is logged and
        // reported as no widgets.
        try {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            for (Class<?> cls : widgetClasses) {
                int[] ids = getWidgetIds(context, mgr, cls);
                if (ids != null && ids.length > 0) return true;
            }
        } catch (Throwable t) {
            Log.e("WidgetMinuteTick", "placement check failed", t);
        }
        return false;
    }

    /** Arms (or re-arms, replacing any pending tick) an alarm 1 s after the next
     *  wall-clock minute boundary, scheduled on the elapsed-realtime clock. */
    public static void scheduleMinuteTick(Context context) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            long now = System.currentTimeMillis();
            // Next whole minute plus 1 s: at now = 125000 ms, 125000 / 60000 = 2, so the target is
            // 3 * 60000 + 1000 = 181000, 56 s away. That delay is added to elapsedRealtime, so
            // later wall-clock changes do not move the alarm; ELAPSED_REALTIME alarms do not wake
            // the device.
            long nextMinute = (now / 60000L + 1) * 60000L + 1000L;
            long triggerElapsed = nextMinute - now + SystemClock.elapsedRealtime();
            Intent i = new Intent(context, WidgetMinuteTick.class);
            // The action and request code 490 must match cancelMinuteTick so both build the same
            // PendingIntent; with FLAG_UPDATE_CURRENT, arming again replaces the pending alarm.
            i.setAction("com.SydaTro.IslamicCalFree.action.WIDGET_MINUTE_TICK");
            PendingIntent pi = PendingIntent.getBroadcast(context, 490, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Exact delivery is used only when allowed; otherwise the system may defer the inexact
            // alarm.
            if (ExactAlarmHelper.canScheduleExact(am)) {
                am.setExact(AlarmManager.ELAPSED_REALTIME, triggerElapsed, pi);
            } else {
                am.set(AlarmManager.ELAPSED_REALTIME, triggerElapsed, pi);
            }
        } catch (Throwable t) {
            Log.e("WidgetMinuteTick", "arm failed", t);
        }
    }

    /** Cancels the pending minute tick. */
    public static void cancelMinuteTick(Context context) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            Intent i = new Intent(context, WidgetMinuteTick.class);
            i.setAction("com.SydaTro.IslamicCalFree.action.WIDGET_MINUTE_TICK");
            PendingIntent pi = PendingIntent.getBroadcast(context, 490, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Cancels the alarm armed by scheduleMinuteTick, because both use an equal
            // PendingIntent.
            am.cancel(pi);
        } catch (Throwable t) {
            Log.e("WidgetMinuteTick", "cancel failed", t);
        }
    }

    /**
     * Returns ids of placed instances of the given provider class within this package.
     */
    public static int[] getWidgetIds(Context context, AppWidgetManager mgr, Class<?> cls) {
        ComponentName cn = new ComponentName(context, cls);
        return mgr.getAppWidgetIds(cn);
    }

    /** Runs the task, logging any failure instead of propagating it. */
    public static void runSafely(Runnable r) {
        try { r.run(); } catch (Throwable t) {
            Log.e("WidgetMinuteTick", "countdown render failed", t);
        }
    }

    /** Submits a background refresh of the minute-tick widgets. */
    public static void refreshWidgets(Context context) {
        // A null context is ignored; the application context is passed so the background task does
        // not keep the caller's context.
        if (context != null) {

            Context appContext = context.getApplicationContext();
            WidgetRefresher.submitToExecutor(new MinuteTickScheduleTask(appContext));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        boolean isTickOnly = false;
        if (intent != null) {
            // A null intent or any other action counts as not tick-only.
            isTickOnly = "com.SydaTro.IslamicCalFree.action.WIDGET_MINUTE_TICK".equals(intent.getAction());

        }

        // goAsync lets the work continue after onReceive returns; its PendingResult travels with
        // the task to WidgetRefresher.
        WidgetRefresher.runAsyncWithResult(goAsync(), new MinuteTickTask(appContext, isTickOnly));
    }
}
