/*
 * Schedules and runs widget refresh work. Requests from receivers or screens are queued with
 * submitToExecutor onto one background thread, so queued jobs run one at a time in submission
 * order. refreshAllWidgetsNow instead runs every refresher on the caller's thread. runSafely wraps
 * each refresher, so a failure is logged under its label and the refreshers after it still run.
 * The queuing entry points that take a context convert it to the application context first, so the
 * queued job does not hold the caller's context.
 */
package app.widget.tasks;


import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.PriteDex.WelcomeAction;
import com.utils.SimpleWidgetProvider;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.settings3.PrayerSettings;

public final class WidgetRefresher {
    /**
     * A single worker thread serializes all queued widget work; its thread comes from
     * WidgetThreadFactory.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new WidgetThreadFactory());

    /**
     * Returns the ids of the placed widgets whose provider is the given class.
     */
    public static int[] getWidgetIds(Context context, AppWidgetManager appWidgetManager, Class<?> cls) {
        return appWidgetManager.getAppWidgetIds(new ComponentName(context, cls));
    }

    public static void queueWelcomeAction(Context context) {
        // A null context is ignored rather than queued.
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        submitToExecutor(new WelcomeAction(applicationContext, 1));
    }

    public static void refreshAllWidgetsNow(Context context) {
        PrayerSettings.getInstance(context).loadSettings();
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        // Each refresher runs synchronously inside this call, and its label names it in the error
        // log if it throws.
        runSafely(new NextPrayerTask(0, context, instance), "SimpleNextPrayerWidget");
        // A full refresh draws a fresh verse (the minute tick keeps the cached one).
        runSafely(() -> SimpleWidgetProvider.updateWidgets(context, instance,
                getWidgetIds(context, instance, SimpleWidgetProvider.class), false), "SimpleWidgetProvider");
        runSafely(new ActionBasedNextPrayerWidgetTask(0, context, instance), "ActionBasedNextPrayerWidget");
        runSafely(new PrayerTimeWidgetRefresher(context, instance), "PrayerTimeWidgetProvider");
        runSafely(new SimpleHijiriDateWidgetRefresher(context, instance), "SimpleHijiriDateWidget");
        runSafely(new MyDayWidgetRefresher(context, instance), "MyDayWidget");
        runSafely(new PrayerTrackerWidgetRefresher(context, instance), "PrayerTrackerWidget");
        runSafely(new RamadanWidgetUpdate(context, instance), "RamadanWidget");
        runSafely(new HijriMonthWidgetUpdate(context, instance), "HijriMonthWidget");
        runSafely(new NextEventWidgetUpdate(context, instance), "NextEventWidget");
        runSafely(new BrivirenWidgetRefresher(context, instance), "BrivirenWidget");
        runSafely(new MoonWidgetSmallRefresher(context, instance), "MoonWidgetSmall");
        runSafely(new MoonWidgetLargeRefresher(context, instance), "MoonWidgetLarge");
        // The minute tick runs last with the screen check turned off, so it refreshes even with
        // the screen off, and it rearms the tick when widgets are placed.
        runSafely(new MinuteTickTask(context, false), "minute tick");
    }

    public static void requestRefreshAllWidgets(Context context) {
        if (context == null) {
            return;
        }
        // The job is queued with the application context, so it does not hold on to the caller's
        // context.
        WidgetBatchTask widgetBatchTask2 = new WidgetBatchTask(context.getApplicationContext(), 1);
        submitToExecutor(widgetBatchTask2);
    }

    public static void runAsyncWithResult(BroadcastReceiver.PendingResult result, Runnable runnable) {
        // The broadcast's PendingResult is finished in finally, so it is released whether the
        // runnable returns or throws.
        submitToExecutor(() -> {
            try {
                runnable.run();
            } finally {
                result.finish();
            }
        });
    }

    /**
     * Catches every Throwable, errors included, and logs it with the label; nothing is rethrown.
     */
    public static void runSafely(Runnable runnable, String str) {
        try {
            runnable.run();
        }
        catch (Throwable throwable) {
            Log.e("WidgetRefresh", "refresh failed for ".concat(str), throwable);
        }
    }

    public static void submitToExecutor(Runnable runnable) {
        try {
            executor.execute(runnable);
        }
        catch (Throwable throwable) {
            // If the executor refuses the job, for example after shutdown, the job is logged,
            // dropped and never runs.
            Log.e("WidgetRefresh", "could not queue widget work", throwable);
        }
    }

    /** Redraws both moon widgets on the widget thread, from the application context. */
    public static void requestMoonRefresh(Context context) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        submitToExecutor(() -> {
            AppWidgetManager manager = AppWidgetManager.getInstance(applicationContext);
            runSafely(new MoonWidgetSmallRefresher(applicationContext, manager), "MoonWidgetSmall");
            runSafely(new MoonWidgetLargeRefresher(applicationContext, manager), "MoonWidgetLarge");
        });
    }
}
