/*
 * Fills the next-prayer widget with the upcoming prayer's name, time, countdown, location and
 * icon, plus a day-progress track labelled with the five daily prayers. updateNextPrayerWidgets
 * computes the shared values once from the loaded settings and local calendar, then builds a
 * RemoteViews for each widget id and pushes it. Without coordinates or valid times it shows a
 * placeholder time and hides the prayer details. onUpdate runs a WidgetUpdateTask in the
 * background and also submits the minute-tick refresh through WidgetMinuteTick.
 */
package com.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.prayer.model.TimeFormatter;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.format.CalendarText;
import app.widget.tasks.DayNames;
import app.widget.tasks.WidgetUpdateTask;
import app.widget.tasks.WidgetRefresher;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import java.util.Calendar;

/**
 * Provider with no fields; all state is read from PrayerSettings on each update.
 */
public class SimpleNextPrayerWidget extends AppWidgetProvider {


    /** Builds the next-prayer layout and pushes it to each of the given widgets. */
    public static void updateNextPrayerWidgets(Context context, AppWidgetManager mgr, int[] ids) {
        // Null or empty ids do nothing. Everything before the per-id loop is shared by all
        // instances, so times and labels are computed once per call.
        if (ids == null || ids.length == 0) return;
        Calendar cal = PrayerTimeUtils.getLocalCalendar(context);

        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        PrayerSettings settings  = PrayerSettings.getInstance(context);
        settings.loadSettings();
        Context loadContext = LocaleHelper.wrapContext(context,PrayerSettings.languageType);
        // Times are computed with the locale-wrapped context after settings are loaded, so labels
        // follow the chosen language.
        PrayerWidgetUtils.PrayerTimesResult r = PrayerWidgetUtils.getPrayerTimes(loadContext, settings, cal);
        TimeFormatter highlighted = r.currentPrayerTime;

        // Details are shown only when coordinates exist and the computed times are valid;
        // otherwise only the chip and a placeholder time are set.
        boolean locationValid = PrayerSettings.hasCoordinates() && r.hasValidTimes();
        String prayerName = null;
        String nextTime = null;
        String countdownText = "";
        int activeIdx = -1;
        boolean nextTomorrow = false;
        int pct = -1;
        if (locationValid) {
            PrayerWidgetUtils.PrayerDisplayItem next = PrayerWidgetUtils.buildPrayerItem(loadContext, settings, r, cal);
            prayerName = next.label;
            int nextMin = WidgetDisplayUtils.getNextPrayerMinutes(next, r);
            // A negative minute value means no next time was found, giving a placeholder time and
            // an empty countdown, which later hides the countdown view.
            if (nextMin >= 0) {
                nextTime = TrackerStore.formatTime(loadContext, nextMin);
                countdownText = WidgetDisplayUtils.getCountdownText(loadContext,
                        WidgetDisplayUtils.minutesUntil(nextMin, cal));
            } else {
                nextTime = "--:--";
            }
            activeIdx = highlighted.enabledFlag;

            // When the highlighted prayer is index 0 and the current minute is past Fajr, the next
            // prayer is tomorrow's. For example, Fajr at 05:00 is 300, and at 23:10 now is 1390,
            // which is greater, so the chip gains the tomorrow suffix.
            if (r.hasValidTimes() && highlighted.enabledFlag == 0) {
                int fajrMin = WidgetDisplayUtils.getTimeMinutes(r, 0);
                int nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                nextTomorrow = (fajrMin >= 0 && nowMin > fajrMin);
            }
            pct = WidgetDisplayUtils.getDayProgressPercent(r, cal);
        } else {
            nextTime = "--:--";
        }

        // Shrink the part before the first space for these languages, otherwise the part after the last space.
        String timeStr = nextTime;
        SpannableString timeSpan = new SpannableString(timeStr);
        if (PrayerSettings.languageType == 19 || CalendarText.isKorean() || CalendarText.isChinese()) {
            // The space must sit strictly inside the string; a leading or trailing space, or none
            // at all as in the placeholder, leaves the text unshrunk.
            int sep = timeStr.indexOf(' ');
            if (sep > 0 && sep < timeStr.length() - 1) {
                timeSpan.setSpan(new RelativeSizeSpan(0.48f), 0, sep, 0);
            }
        } else {
            // For "5:12 AM" the last space is at index 4, so " AM", space included, is drawn at
            // 48% of the time size.
            int sep = timeStr.lastIndexOf(' ');
            if (sep > 0 && sep < timeStr.length() - 1) {
                timeSpan.setSpan(new RelativeSizeSpan(0.48f), sep, timeStr.length(), 0);
            }
        }

        String chipLbl = WidgetDisplayUtils.getUpperCaseText(loadContext,R.string.pv2_next_prayer);
        if (nextTomorrow) {
            // The separator depends on layout direction.
            String sep = DayNames.isRtl() ? " — " : " · ";
            chipLbl = new StringBuilder(chipLbl)
                    .append(sep)
                    .append(WidgetDisplayUtils.getUpperCaseText(loadContext, R.string.hv2_tomorrow))
                    .toString();
        }

        // The five view ids and the five prayer labels are index-aligned.
        int[] segViewIds = new int[]{R.id.lblTrack0, R.id.lblTrack1, R.id.lblTrack2, R.id.lblTrack3, R.id.lblTrack4};
        String[] trackField = new String[]{loadContext.getString(R.string.fajr), loadContext.getString(R.string.dhur),
                loadContext.getString(R.string.asr), loadContext.getString(R.string.maghrib),
                loadContext.getString(R.string.isha)};

        for (int id : ids) {
            try {
                RemoteViews v = new RemoteViews(loadContext.getPackageName(),
                        DayNames.pickLayout( R.layout.next_prayer_time_widget,  R.layout.next_prayer_time_widget_rtl));

                // Always-visible pieces.
                v.setTextViewText(R.id.lblNextChip, chipLbl);
                v.setTextViewText(R.id.lblNextPrayerTime, timeSpan);

                if (locationValid) {
                    v.setTextViewText(R.id.lblPrayerName, prayerName);
                    v.setTextViewText(R.id.lblNextCity, PrayerSettings.getLocationName(loadContext));
                    v.setTextViewText(R.id.lblNextCountdown, countdownText);
                    // Indices 0 to 6 pick an icon from prayerIconResIds; any other value falls
                    // back to the Isha icon.
                    int iconRes = (activeIdx >= 0 && activeIdx < 7)
                            ? WidgetDisplayUtils.prayerIconResIds[activeIdx]
                            : R.drawable.ic_pt_isha;
                    v.setImageViewResource(R.id.imgNextIcon, iconRes);
                    for (int s = 0; s < 5; s++) {
                        v.setTextViewText(segViewIds[s], trackField[s]);
                    }
                    // Maps the clamped percent onto a 1000-step bar with a floor of 70: 0% gives
                    // 70, 50% gives 535 and 100% gives 1000. An unknown pct of -1 clamps to 0, and
                    // false is passed as the last argument.
                    int total = Math.round(Math.max(0, Math.min(100, pct)) * 9.3f) + 70;
                    WidgetDisplayUtils.updateProgressView(v, R.id.pbNextTrack, R.id.pbNextTrackRtl, 1000, total, pct >= 0);
                    v.setViewVisibility(R.id.lblPrayerName, View.VISIBLE);
                    v.setViewVisibility(R.id.imgNextIcon, View.VISIBLE);
                    v.setViewVisibility(R.id.lblNextCity, View.VISIBLE);
                    v.setViewVisibility(R.id.lblNextCountdown, countdownText.isEmpty() ? View.GONE : View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the labels' space, so the layout does not
                    // shift when progress is unknown.
                    v.setViewVisibility(R.id.llNextTrackLabels, pct >= 0 ? View.VISIBLE : View.INVISIBLE);
                } else {

                    // Without a location every detail view is hidden and the bar is set to 0.
                    v.setViewVisibility(R.id.lblPrayerName, View.GONE);
                    v.setViewVisibility(R.id.imgNextIcon, View.GONE);
                    v.setViewVisibility(R.id.lblNextCity, View.GONE);
                    v.setViewVisibility(R.id.lblNextCountdown, View.GONE);
                    WidgetDisplayUtils.updateProgressView(v, R.id.pbNextTrack, R.id.pbNextTrackRtl, 1000, 0, false);
                    v.setViewVisibility(R.id.llNextTrackLabels, View.INVISIBLE);
                }

                Intent navIntent = new Intent(loadContext, SplashScreen.class);
                navIntent.putExtra("PRAYER", "Y");
                navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 204 keeps this PendingIntent separate from the Hijri widget's,
                // which targets the same activity.
                PendingIntent navPi = PendingIntent.getActivity(loadContext, 204, navIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                v.setOnClickPendingIntent(R.id.rootView, navPi);

                mgr.updateAppWidget(id, v);
            } catch (Exception ex) {
                Log.e("SimpleNextPrayer", "widget update failed", ex);
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context appContext = context.getApplicationContext();
        // goAsync keeps the broadcast alive while WidgetUpdateTask runs in the background; the
        // minute-tick refresh is then submitted on its own.
        PendingResult pending = goAsync();
        WidgetRefresher.runAsyncWithResult(pending, new WidgetUpdateTask(appContext, appWidgetManager, appWidgetIds, 1));
        WidgetMinuteTick.refreshWidgets(appContext);
    }

}
