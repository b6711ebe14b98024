/*
 * A two-mode Runnable whose constructor fixes the mode and the types of target and extra. Mode 0
 * adjusts the timezone for the given tracker and builds five formatted prayer times, then posts
 * them, the timezone result and the tracker to the fragment's mainHandler through
 * PrayerTimesUpdater. Failures in mode 0 are swallowed, so the post still happens, with null
 * entries for any time not computed. Mode 1 redraws the moon widgets for the given ids.
 */
package com.PriteDex;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.ramadan.listeners.TrackerStore;
import app.widget.tasks.MoonWidgetRenderer;
import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetDisplayUtils;

// ──────────────────────────────────────────────────────────────────────────────
//    WidgetRefreshTask implements Runnable
//    Mode 0: adjusts the timezone and formats the five prayer times for
//            OnboardingAlertsFragment, then posts them to its handler.
//    Mode 1: redraws the small moon widgets.
// ──────────────────────────────────────────────────────────────────────────────
public final class WidgetRefreshTask implements Runnable {
    public final int mode;
    public final Context context;
    public final Object target;   // AppWidgetManager or OnboardingAlertsFragment
    public final Object extra;    // int[] appWidgetIds  OR  GPSTracker gps

    public WidgetRefreshTask(OnboardingAlertsFragment outerThis,
                      Context appContext, GPSTracker gps) {
        this.mode = 0;
        this.target = outerThis;
        this.context = appContext;
        this.extra = gps;
    }

    public WidgetRefreshTask(Context appContext, AppWidgetManager mgr, int[] ids) {
        this.mode = 1;
        this.context = appContext;
        this.target = mgr;
        this.extra = ids;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                OnboardingAlertsFragment outerThis = (OnboardingAlertsFragment) target;
                Context ctx = context;
                GPSTracker gps = (GPSTracker) extra;

                boolean tzOk = false;
                // tzOk stays false when adjustTimezone throws.
                try { tzOk = TimezoneAdjuster.adjustTimezone(ctx, gps); }
                catch (Throwable ignored) {}

                // Slots left unset stay null, and PrayerTimesUpdater receives them as null.
                String[] times = new String[5];
                try {
                    PrayerSettings sp = PrayerSettings.getInstance(ctx);
                    // Settings are loaded before hasCoordinates and languageType are read; without
                    // coordinates all five times stay null.
                    PrayerSettings.loadSettings();
                    if (PrayerSettings.hasCoordinates()) {
                        // Times are formatted in a context wrapped for the chosen language.
                        Context localeCtx = LocaleHelper.wrapContext(ctx,
                                PrayerSettings.languageType);
                        PrayerWidgetUtils.PrayerTimesResult res =
                                PrayerWidgetUtils.getPrayerTimes(localeCtx, sp,
                                        PrayerTimeUtils.getLocalCalendar(ctx));
                        if (res.timeSlots != null) {
                            // Slot i takes the minutes at dayIndices[i]; a negative value leaves
                            // that slot null.
                            for (int i = 0; i < 5; i++) {
                                int mins = WidgetDisplayUtils.getTimeMinutes(
                                        res, OnboardingAlertsFragment.dayIndices[i]);
                                if (mins >= 0) {
                                    times[i] = TrackerStore.formatTime(localeCtx, mins);
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {}

                // The post is made even when every step above failed.
                outerThis.mainHandler.post(
                        new PrayerTimesUpdater(outerThis, times, tzOk, gps));
                break;
            }
            default: {
                AppWidgetManager widgetManager = (AppWidgetManager) target;
                int[] ids = (int[]) extra;
                // Draws every widget in ids with the given manager and context.
                MoonWidgetRenderer.renderWidgets(context, widgetManager, ids, false);
                break;
            }
        }
    }
}
