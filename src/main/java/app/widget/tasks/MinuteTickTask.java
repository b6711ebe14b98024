/*
 * Runs one minute tick for the widgets. It stops the tick when no widget is placed and otherwise
 * rearms it. It can skip the work while the screen is off. It then reloads settings and runs six
 * refresh tasks through WidgetMinuteTick.runSafely, all sharing one per-tick cache.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.PowerManager;

import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetMinuteTick;

import java.util.HashMap;
import java.util.Map;

import app.messaging.MultiTask;

import app.settings3.PrayerSettings;

public final class MinuteTickTask implements Runnable {
    public final Context context;
    public final boolean powerSaveAware;

    public MinuteTickTask(Context context, boolean bl) {
        this.context = context;
        this.powerSaveAware = bl;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // With no widgets placed, the tick is cancelled and not rearmed, which ends the chain
        // until something schedules it again.
        if (!WidgetMinuteTick.hasPlacedWidgets(context)) {
            WidgetMinuteTick.cancelMinuteTick(context);
            return;
        }
        // Rearming comes before the screen check, so the early return below still leaves the next
        // tick scheduled.
        WidgetMinuteTick.scheduleMinuteTick(context);
        if (this.powerSaveAware) {
            // Skip the refresh while the screen is off
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService("power");
                // A missing PowerManager, or any exception thrown here, falls through to a normal
                // refresh.
                if (powerManager != null && !powerManager.isInteractive()) {
                    return;
                }
            }
            catch (Throwable throwable) {
            }
        }
        PrayerSettings.getInstance(context).loadSettings();
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        // Per-tick cache shared by the widget updates below
        ThreadLocal<Map<String, PrayerWidgetUtils.PrayerTimesResult>> renderCache = PrayerWidgetUtils.timesCache;
        // A new map is made for each tick, so results from an earlier tick are not reused.
        renderCache.set(new HashMap<>());
        try {
            WidgetMinuteTick.runSafely(new NextPrayerTask(0, context, instance));
            WidgetMinuteTick.runSafely(new MultiTask(3, context, instance));
            WidgetMinuteTick.runSafely(new MiscWidgetTask(0, context, instance));
            WidgetMinuteTick.runSafely(new DeferredWidgetTask(0, context, instance));
            WidgetMinuteTick.runSafely(new DeferredUiTask(0, context, instance));
            WidgetMinuteTick.runSafely(new WidgetTask(0, context, instance));
        }
        finally {
            // Removal in finally clears the map from this thread even when a task throws, so a
            // reused thread starts its next tick without it.
            renderCache.remove();
        }
    }
}
