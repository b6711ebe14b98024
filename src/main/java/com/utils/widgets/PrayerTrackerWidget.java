/*
 * Drives the prayer tracker widget, which shows six tappable prayer status icons (five daily
 * prayers plus qiyam) and a seven-day row of shaded icons counting the prayers completed each day.
 * onUpdate and the custom TICK broadcast each take a goAsync result and pass a background task to
 * WidgetRefresher. Tapping a prayer sends TICK back to this provider with the prayer index and a
 * token from WidgetTokenStore. A valid token runs PrayerTrackerTickTask, while an invalid one runs
 * WidgetBatchTask instead. renderAll and updateWidgets render synchronously, and the public id
 * arrays are parallel tables indexed by prayer (0–5) or by weekday position (0–6).
 */
package com.utils.widgets;

import ad_utils.AppUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import app.analytics.DayTypeCalc;
import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import app.listeners.MyDayTracker;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.widget.tasks.DayNames;
import app.widget.tasks.FastMonthWidgetUpdate;
import app.widget.tasks.PrayerTrackerTickTask;
import app.widget.tasks.WidgetBatchTask;
import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.WidgetTokenStore;
import app.ramadan.listeners.TrackerStore;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import java.util.Calendar;
import java.util.HashMap;

public class PrayerTrackerWidget extends AppWidgetProvider {

    // Prayer row IDs
    public static final int[] prayerImageIds = {
            R.id.imgTrkWP0, R.id.imgTrkWP1, R.id.imgTrkWP2,
            R.id.imgTrkWP3, R.id.imgTrkWP4, R.id.imgTrkWP5
    };
    /**
     * The image, label and layout arrays are parallel: index i names the views of prayer i, and i
     * is also the index carried by that row's tick intent.
     */
    public static final int[] prayerLabelIds = {
            R.id.lblTrkWP0, R.id.lblTrkWP1, R.id.lblTrkWP2,
            R.id.lblTrkWP3, R.id.lblTrkWP4, R.id.lblTrkWP5
    };
    public static final int[] prayerLayoutIds = {
            R.id.llTrkWP0, R.id.llTrkWP1, R.id.llTrkWP2,
            R.id.llTrkWP3, R.id.llTrkWP4, R.id.llTrkWP5
    };
    // Day row IDs
    public static final int[] dayImageIds = {
            R.id.imgTrkWD0, R.id.imgTrkWD1, R.id.imgTrkWD2,
            R.id.imgTrkWD3, R.id.imgTrkWD4, R.id.imgTrkWD5, R.id.imgTrkWD6
    };
    /**
     * Position 0 of both day arrays is the first day of the week given by
     * CalendarFormat.firstDayOfWeek, as computed in updateWidgets.
     */
    public static final int[] dayLabelIds = {
            R.id.lblTrkWD0, R.id.lblTrkWD1, R.id.lblTrkWD2,
            R.id.lblTrkWD3, R.id.lblTrkWD4, R.id.lblTrkWD5, R.id.lblTrkWD6
    };
    // String resources for prayer names
    public static final int[] prayerNameIds = {
            R.string.fajr, R.string.dhur, R.string.asr,
            R.string.maghrib, R.string.isha, R.string.qiyam
    };

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The application context is used because the task outlives this callback.
        Context appContext = context.getApplicationContext();
        PendingResult pending = goAsync();
        WidgetRefresher.runAsyncWithResult(pending,
                new FastMonthWidgetUpdate(appContext, appWidgetManager, appWidgetIds, 1));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class handles the standard widget broadcasts, such as routing updates to
        // onUpdate, before the custom action is checked.
        super.onReceive(context, intent);
        if (intent == null) return;
        // This action string must match the one set on each prayer's tick intent in updateWidgets.
        if (!"com.SydaTro.IslamicCalFree.PrayerTrackerWidget.TICK".equals(intent.getAction())) return;
        // A tick without a valid token is not applied to the tracker.
        if (!WidgetTokenStore.isValidToken(context, intent)) {
            // The method returns right after queuing the batch task, so an invalid tick never
            // reaches PrayerTrackerTickTask.
            PendingResult pending = goAsync();
            WidgetRefresher.runAsyncWithResult(pending,
                    new WidgetBatchTask(context.getApplicationContext(), 0));
            return;
        }
        Context appContext = context.getApplicationContext();
        // A missing extra gives -1, which is passed to the tick task unchanged.
        int prayerIndex = intent.getIntExtra("prayer_tracker_widget_prayer", -1);

        PendingResult pending = goAsync();
        WidgetRefresher.runAsyncWithResult(pending,
                new PrayerTrackerTickTask(appContext, prayerIndex));
    }

    /**
     * Renders all placed prayer tracker widgets on the calling thread.
     */
    public static void renderAll(Context context) {
        // Catching Throwable keeps any render failure from reaching the caller; it is only logged.
        try {
            AppWidgetManager wm = AppWidgetManager.getInstance(context);
            // This collects the ids of every placed instance of this provider.
            int[] ids = wm.getAppWidgetIds(new ComponentName(context, PrayerTrackerWidget.class));
            updateWidgets(context, wm, ids);
        } catch (Throwable t) {
            Log.e("PrayerTrackerWidget", "renderAll failed", t);
        }
    }

    // Runs on the calling thread
    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null or empty id array returns before settings are loaded or tracker rows read.
        if (appWidgetIds == null || appWidgetIds.length == 0) return;
        try {
            final PrayerSettings prayerSettings = PrayerSettings.getInstance(context);
            // The settings must be loaded before PrayerSettings.languageType is read for the
            // localized context.
            prayerSettings.loadSettings();
            final Context localizedContext = LocaleHelper.wrapContext(
                    context, PrayerSettings.languageType);

            // ---- Compute today's prayer status ----
            PrayerWidgetUtils.PrayerTimesResult prayerTimes = PrayerWidgetUtils.getPrayerTimes(
                    localizedContext, prayerSettings, PrayerTimeUtils.getLocalCalendar(context));
            // The arrived flags and today's statuses supply prayers 0–4; prayer 5 uses the qiyam
            // values below.
            boolean[] arrived = MyDayTracker.getArrivedPrayers(prayerTimes);
            int[] statuses = TrackerStore.prayerRow(context, TrackerStore.today());
            // The day used here is derived from PrayerTrackerHelper.getPrayerStatus, not from
            // today's date.
            int[] yesterdayRow = TrackerStore.prayerRow(context, TrackerStore.formatDay(
                    TrackerStore.dayCalendar(PrayerTrackerHelper.getPrayerStatus(context))));
            int qiyamStatus = yesterdayRow[5]; // Qiyam (index 5) is read from the tracker day's row
            boolean qiyamAttended = PrayerTrackerHelper.isOutsidePrayerWindow(context);

            // ---- Compute week day statuses ----
            Calendar weekStart = (Calendar) Calendar.getInstance().clone();
            // The offset runs from the first weekday back to today. For example, with today
            // Wednesday (4) and a Monday start (2), (4 − 2 + 7) % 7 = 2. The +7 keeps the value
            // non-negative, so a Sunday (1) with a Monday start gives (1 − 2 + 7) % 7 = 6.
            int daysBack = (weekStart.get(Calendar.DAY_OF_WEEK) - CalendarFormat.firstDayOfWeek() + 7) % 7;
            weekStart.add(Calendar.DATE, -daysBack);
            Calendar weekDay = (Calendar) weekStart.clone();
            String dayString = TrackerStore.today();
            int todayIndex = 0;
            // Each of the seven days is compared with TrackerStore.today(); if none matches,
            // todayIndex stays 0.
            for (int i = 0; i < 7; i++) {
                if (TrackerStore.formatDay(weekDay).equals(dayString)) {
                    todayIndex = i;
                }
                weekDay.add(Calendar.DATE, 1);
            }
            // Rows are fetched only from the week start up to today; later days are never looked
            // up because of the check at the day loop.
            HashMap<String, int[]> weekPrayers = TrackerStore.prayerRange(context,
                    TrackerStore.formatDay(weekStart), TrackerStore.today());

            String datePattern = "EEE, d MMM yyyy";
            // The date text is built once and shared by all widgets.
            String formattedDate = WidgetDisplayUtils.formatDate(Calendar.getInstance(), datePattern);

            for (int appWidgetId : appWidgetIds) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        DayNames.pickLayout(R.layout.prayer_tracker_widget, R.layout.prayer_tracker_widget_rtl));

                remoteViews.setTextViewText(R.id.lblTrkWTitle,
                        localizedContext.getString(R.string.widget_name_prayer_tracker));
                remoteViews.setTextViewText(R.id.lblTrkWDate, formattedDate);

                // ---- Render 6 prayer icons + click listeners ----
                for (int i = 0; i < 6; i++) {
                    // Index 5 takes qiyam's status and attended flag instead of today's arrays.
                    int status = (i == 5) ? qiyamStatus : statuses[i];
                    boolean isArrived = (i == 5) ? qiyamAttended : arrived[i];
                    int iconResId;
                    // Statuses 1 and 2 both show the ticked icon. For other statuses,
                    // AppUtils.getStatusDrawable is tried first, and a result of 0 falls back to
                    // tick_now if the prayer time has arrived, or tick_off if not.
                    if (status == 1 || status == 2) {
                        iconResId = R.drawable.wv2_tick_on;
                    } else {
                        iconResId = AppUtils.getStatusDrawable(status);
                        if (iconResId == 0) {
                            iconResId = isArrived ? R.drawable.wv2_tick_now : R.drawable.wv2_tick_off;
                        }
                    }
                    remoteViews.setImageViewResource(prayerImageIds[i], iconResId);
                    // The name is trimmed of surrounding whitespace before it is shown.
                    remoteViews.setTextViewText(prayerLabelIds[i], localizedContext.getString(prayerNameIds[i]).trim());

                    // ---- Click listener for each prayer ----
                    int prayerIndex = i;
                    int layoutId = prayerLayoutIds[prayerIndex];
                    Intent tickIntent = new Intent(context, PrayerTrackerWidget.class);
                    tickIntent.setAction("com.SydaTro.IslamicCalFree.PrayerTrackerWidget.TICK");
                    tickIntent.putExtra("prayer_tracker_widget_prayer", prayerIndex);
                    // The token is attached here so the validity check in onReceive can accept
                    // taps from this render.
                    WidgetTokenStore.attachToken(context, tickIntent);
                    // Request codes 420–425 give each prayer its own PendingIntent. The platform
                    // ignores extras when matching intents, so a shared code under
                    // FLAG_UPDATE_CURRENT would make every row send the same prayer index.
                    PendingIntent pendingTickIntent = PendingIntent.getBroadcast(context,
                            prayerIndex + 420,
                            tickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(layoutId, pendingTickIntent);
                }

                // ---- Render 7 day icons ----
                Calendar dayIterator = (Calendar) weekStart.clone();
                for (int i = 0; i < 7; i++) {
                    int completed = 0;
                    // Days after today keep a count of 0 and get the non-today shade.
                    if (i <= todayIndex) {
                        int[] dayPrayers = weekPrayers.get(TrackerStore.formatDay(dayIterator));
                        if (dayPrayers != null) {
                            // Only the first five entries are counted, so qiyam is excluded and
                            // the count is 0–5. For example, three prayed entries give a count of
                            // 3.
                            for (int p = 0; p < 5; p++) {
                                if (DayTypeCalc.isPrayed(dayPrayers[p])) completed++;
                            }
                        }
                    }
                    boolean isToday = (i == todayIndex);
                    remoteViews.setImageViewResource(dayImageIds[i],
                            WidgetDisplayUtils.getShadeResId(completed, isToday));
                    remoteViews.setTextViewText(dayLabelIds[i],
                            WidgetDisplayUtils.getWeekdayLabel(dayIterator));
                    dayIterator.add(Calendar.DATE, 1);
                }

                // ---- Open app on header / week row tap ----
                Intent openAppIntent = new Intent(context, SplashScreen.class);
                openAppIntent.putExtra("ACTIONCUSTOM", "prayertracker");
                openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Code 426 lies outside the 420–425 range used by the prayer tick intents.
                PendingIntent openAppPending = PendingIntent.getActivity(context,
                        426, openAppIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The header and the week row share one launch intent, while each prayer row keeps
                // its own tick broadcast.
                remoteViews.setOnClickPendingIntent(R.id.llTrkWHeader, openAppPending);
                remoteViews.setOnClickPendingIntent(R.id.llTrkWWeek, openAppPending);

                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        } catch (Throwable t) {
            // The single try covers the whole render, so a failure on any widget skips the
            // remaining ids in this call.
            Log.e("PrayerTrackerWidget", "widget update failed", t);
        }
    }
}
