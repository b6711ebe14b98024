/*
 * Renders the prayer times home-screen widget: the five daily times, the Hijri date subtitle, a
 * countdown to the next prayer and a highlight on the current prayer's row. The platform callbacks
 * do no rendering themselves; each takes a goAsync result and hands a background task to
 * WidgetRefresher. The static updateWidgets does the rendering on its calling thread. It loads
 * PrayerSettings, builds one localized context, calendar and set of prayer times, then fills a
 * RemoteViews for each widget id from those shared values. The static settings it reads
 * (languageType, hasCoordinates) are only meaningful after loadSettings has run.
 */
package com.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.widget.tasks.DayNames;
import app.widget.tasks.PrayerTimeWidgetTask;
import app.widget.tasks.WidgetArrayUpdateTask;
import app.widget.tasks.WidgetRefresher;
import app.ramadan.listeners.TrackerStore;

import java.util.Calendar;

public class PrayerTimeWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The application context is handed to the task because the work keeps running after this
        // callback returns.
        Context appContext = context.getApplicationContext();
        // goAsync keeps the broadcast alive past the return of onUpdate; the platform expects
        // finish() on the returned PendingResult, so it travels with the task.
        PendingResult pending = goAsync();
        WidgetRefresher.runAsyncWithResult(pending,
                new WidgetArrayUpdateTask(appContext, appWidgetManager, appWidgetIds, 0));
        WidgetMinuteTick.refreshWidgets(appContext);
    }

    /**
     * Called when the widget's size options change; re-renders that widget.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                                int appWidgetId, Bundle newOptions) {
        // The base call runs before this widget's own re-render is queued.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Context appContext = context.getApplicationContext();
        // Only the one widget whose size changed is re-rendered, not every placed instance.
        PendingResult pending = goAsync();
        WidgetRefresher.runAsyncWithResult(pending,
                new PrayerTimeWidgetTask(appContext, appWidgetId, 0, appWidgetManager));
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // The platform calls onEnabled when the first instance of this provider is placed.
        WidgetRefresher.requestMoonRefresh(context);
    }

    // updateWidgets renders on the calling thread.
    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null or empty id array returns before any settings are loaded or times computed.
        if (appWidgetIds == null || appWidgetIds.length == 0) return;

        final Calendar calendar = PrayerTimeUtils.getLocalCalendar(context);
        // Re-apply the day of month so the calendar recomputes its fields.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        final PrayerSettings prayerSettings = PrayerSettings.getInstance(context);
        // The settings are loaded before PrayerSettings.languageType and hasCoordinates are read
        // below, because both come from the loaded state.
        prayerSettings.loadSettings();
        // Every label, time and placeholder string below is resolved through this wrapped context,
        // so it follows the language chosen in the settings rather than the device language.
        final Context localizedContext = LocaleHelper.wrapContext(
                context, PrayerSettings.languageType);

        // Prayer times are computed once from the shared calendar and reused for every widget id
        // in the loop.
        final PrayerWidgetUtils.PrayerTimesResult prayerTimes =
                PrayerWidgetUtils.getPrayerTimes(localizedContext, prayerSettings, calendar);

        for (int appWidgetId : appWidgetIds) {
            try {
                // DayNames.pickLayout chooses between the left-to-right and right-to-left layout.
                RemoteViews remoteViews = new RemoteViews(localizedContext.getPackageName(),
                        DayNames.pickLayout(R.layout.prayer_times_widget_view,
                                R.layout.prayer_times_widget_view_rtl));

                remoteViews.setTextViewText(R.id.lblPTWTitle,
                        DayNames.getLocalizedText(localizedContext, R.string.prayer_times));

                // Subtitle: Hijri date, prefixed with the location for a custom city
                String subtitle = PrayerWidgetUtils.getHijriDateText(localizedContext);
                if (PrayerSettings.isCustomCity(localizedContext)) {
                    String location = PrayerSettings.getLocationName(localizedContext);
                    // With location "X" and an empty Hijri text the subtitle is just "X";
                    // otherwise it becomes "X — " followed by the date.
                    subtitle = location + (subtitle.isEmpty() ? "" : " — " + subtitle);
                }
                remoteViews.setTextViewText(R.id.lblPTWSub, subtitle);

                // ---- Small-mode detection ----
                // A minimum height between 1 and 119 dp counts as small mode, which hides the whole header.
                boolean isSmallMode = false;
                try {
                    Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
                    // A missing options bundle or height key gives 0, which is not small mode, so
                    // the header stays visible. For example, a height of 110 dp is small, while
                    // 120 dp is not.
                    int minHeightDp = (options == null) ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);
                    isSmallMode = minHeightDp > 0 && minHeightDp < 120;
                } catch (Exception ignored) {}
                remoteViews.setViewVisibility(R.id.llPTWHeader, isSmallMode ? View.GONE : View.VISIBLE);

                // Prayer times row
                if (PrayerSettings.hasCoordinates() && prayerTimes.hasValidTimes()) {
                    // Time indices 0, 2, 3, 5 and 6 feed the five rows; indices 1 and 4 are not
                    // displayed by this widget.
                    remoteViews.setTextViewText(R.id.lblfajrtime,
                            TrackerStore.formatTime(localizedContext,
                                    WidgetDisplayUtils.getTimeMinutes(prayerTimes, 0)));
                    remoteViews.setTextViewText(R.id.lbldhuhrtime,
                            TrackerStore.formatTime(localizedContext,
                                    WidgetDisplayUtils.getTimeMinutes(prayerTimes, 2)));
                    remoteViews.setTextViewText(R.id.lblasrtime,
                            TrackerStore.formatTime(localizedContext,
                                    WidgetDisplayUtils.getTimeMinutes(prayerTimes, 3)));
                    remoteViews.setTextViewText(R.id.lblmaghribtime,
                            TrackerStore.formatTime(localizedContext,
                                    WidgetDisplayUtils.getTimeMinutes(prayerTimes, 5)));
                    remoteViews.setTextViewText(R.id.lblishatime,
                            TrackerStore.formatTime(localizedContext,
                                    WidgetDisplayUtils.getTimeMinutes(prayerTimes, 6)));
                } else {
                    // The placeholder fills all five times when there are no coordinates or the
                    // computed times are not valid.
                    String noTimeText = localizedContext.getResources().getString(R.string.no_time_text);
                    remoteViews.setTextViewText(R.id.lblfajrtime, noTimeText);
                    remoteViews.setTextViewText(R.id.lbldhuhrtime, noTimeText);
                    remoteViews.setTextViewText(R.id.lblasrtime, noTimeText);
                    remoteViews.setTextViewText(R.id.lblmaghribtime, noTimeText);
                    remoteViews.setTextViewText(R.id.lblishatime, noTimeText);
                }

                // Countdown to next prayer
                String countdownText = "";
                // This uses the same condition as the times row, so the countdown stays empty, and
                // is then hidden, whenever the placeholder is shown.
                if (PrayerSettings.hasCoordinates() && prayerTimes.hasValidTimes()) {
                    PrayerWidgetUtils.PrayerDisplayItem nextDisplayItem =
                            PrayerWidgetUtils.buildPrayerItem(localizedContext, prayerSettings, prayerTimes, calendar);
                    // The target is taken from the next prayer item and the computed times.
                    // minutesUntil measures from the same calendar used for the times, and its
                    // result is narrowed to int.
                    int targetMinutes = WidgetDisplayUtils.getNextPrayerMinutes(nextDisplayItem, prayerTimes);
                    int pendingMinutes = (int) WidgetDisplayUtils.minutesUntil(targetMinutes, calendar);
                    countdownText = WidgetDisplayUtils.getCountdownTextWithName(
                            pendingMinutes, localizedContext, nextDisplayItem.label);
                }
                remoteViews.setTextViewText(R.id.lblPTWCountdown, countdownText);
                // Countdown is shown only outside small mode and when there is text.
                remoteViews.setViewVisibility(R.id.lblPTWCountdown,
                        (isSmallMode || countdownText.isEmpty()) ? View.GONE : View.VISIBLE);

                // Prayer names
                remoteViews.setTextViewText(R.id.lblfajr,
                        localizedContext.getResources().getString(R.string.fajr));
                remoteViews.setTextViewText(R.id.lbldhuhr,
                        localizedContext.getResources().getString(R.string.dhur));
                remoteViews.setTextViewText(R.id.lblasr,
                        localizedContext.getResources().getString(R.string.asr));
                remoteViews.setTextViewText(R.id.lblmaghrib,
                        localizedContext.getResources().getString(R.string.maghrib));
                remoteViews.setTextViewText(R.id.lblisha,
                        localizedContext.getResources().getString(R.string.isha));

                // The sound icons are applied to this RemoteViews before it is pushed at the end
                // of the loop body.
                PrayerWidgetUtils.updateSoundIcons(remoteViews);

                // Highlight current prayer
                int currentPrayer = (PrayerSettings.hasCoordinates() && prayerTimes.hasValidTimes())
                        ? prayerTimes.currentPrayerTime.enabledFlag : -1;
                int[] prayerLayouts = {R.id.rlFajar, R.id.rlDuhar, R.id.rlAsr, R.id.rlMagrib, R.id.rlIsha};
                // Map the current prayer time index to its row; -1 leaves every row enabled
                int currentIndex;
                // Example mapping: flag 0 maps to row 0, flags 1 and 2 both map to the Dhuhr row
                // (1), 3 to 2, 5 to 3 and 6 to 4. Flag 4 and any other value give -1.
                if (currentPrayer == 0) {
                    currentIndex = 0;
                } else if (currentPrayer == 1 || currentPrayer == 2) {
                    currentIndex = 1;
                } else if (currentPrayer == 3) {
                    currentIndex = 2;
                } else if (currentPrayer == 5) {
                    currentIndex = 3;
                } else if (currentPrayer == 6) {
                    currentIndex = 4;
                } else {
                    currentIndex = -1;
                }
                for (int i = 0; i < prayerLayouts.length; i++) {
                    // The current prayer's row is the only one passed false.
                    remoteViews.setBoolean(prayerLayouts[i], "setEnabled", i != currentIndex);
                }

                // Open app on tap
                Intent intent = new Intent(localizedContext, SplashScreen.class);
                intent.putExtra("PRAYER", "Y");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The request code 202 is fixed, so every widget shares one PendingIntent.
                // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE stops the launcher
                // from altering the intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(localizedContext, 202, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.linearLayout, pendingIntent);

                // Each widget is pushed on its own, and the catch below logs a failure for this id
                // and then moves on to the next.
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Exception e) {
                Log.e("PrayerTimeWidget", "widget update failed", e);
            }
        }
    }
}
