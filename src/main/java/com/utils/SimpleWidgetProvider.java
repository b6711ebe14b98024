/*
 * Renders the home-screen widget showing today's five prayer times, a countdown to the next
 * prayer, Gregorian and Hijri dates and a verse of the day. onUpdate passes goAsync()'s
 * PendingResult and a FinishOrWidgetRunnable, built from the application context, manager and ids,
 * to WidgetRefresher.runAsyncWithResult, then calls WidgetMinuteTick.refreshWidgets. updateWidgets
 * reloads prayer settings, computes today's times once, resolves the verse through a static cache
 * keyed by day and language, then builds and pushes one RemoteViews per widget id. updateDateViews
 * fills the date labels and is called once for each widget id. Values are also read from static
 * PrayerSettings fields such as languageType and country.
 */
package com.utils;

import app.quran.ui.DatabaseHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetDisplayUtils;
import com.utils.widgets.WidgetMinuteTick;

import app.cards3.FinishOrWidgetRunnable;

import app.format.CalendarText;
import app.ramadan.listeners.TrackerStore;
import app.settings3.AppSettings;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.widget.tasks.DayNames;
import app.widget.tasks.WidgetRefresher;

import app.model.Verse;

import hijri.HijriConverter;
import hijri.HijriDate;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SimpleWidgetProvider extends AppWidgetProvider {

    private static final int GOLD    = Color.parseColor("#80dfda");
    /**
     * Row containers in display order. The loop in updateWidgets compares each array index with
     * activeRowIndex, so the five entries must stay in the Fajr-to-Isha order that the switch maps
     * onto.
     */
    public static final int[] prayerRowIds = {
        R.id.rlICWFajr,    // 0 = Fajr
        R.id.rlICWDhuhr,   // 1 = Dhuhr
        R.id.rlICWAsr,     // 2 = Asr
        R.id.rlICWMaghrib, // 3 = Maghrib
        R.id.rlICWIsha,    // 4 = Isha
    };

    // Cached verse and the day/language key it was read for.
    public static String cachedVerseKey;
    /**
     * Both cache fields are static and are only written together inside updateWidgets, so every
     * widget id and every call in this process shares one cached verse.
     */
    public static VerseInfo cachedVerse;

    /**
     * Immutable pair of verse text and reference. reference is "" when the database gave none, and
     * text may come from the AppSettings fallback.
     */
    public static final class VerseInfo {
        public final String text;
        public final String reference;

        public VerseInfo(String text, String reference) {
            this.text = text;
            this.reference = reference;
        }
    }

    /**
     * Android calls onEnabled when the first instance of this widget is placed. After the
     * superclass handling, this only calls WidgetRefresher.requestMoonRefresh.
     */
    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetRefresher.requestMoonRefresh(context);
    }

    /**
     * goAsync() lets this broadcast outlive onUpdate until finish() is called on its
     * PendingResult. The application context is passed on because the work continues after this
     * receiver call returns.
     */
    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        final Context appContext = context.getApplicationContext();
        WidgetRefresher.runAsyncWithResult(goAsync(), new FinishOrWidgetRunnable(1, appContext, appWidgetManager, appWidgetIds));
        WidgetMinuteTick.refreshWidgets(appContext);
    }

    /**
     * Recompute prayer times for today and push them into RemoteViews.
     */
    public static void updateWidgets(Context context,
                                      AppWidgetManager appWidgetManager,
                                      int[] appWidgetIds,
                                      boolean useCachedVerse) {
        // A null or empty id array returns before settings, prayer times or the verse are touched.
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }

        // Today's date in the currently chosen calendar.
        Calendar coordinateNow = PrayerTimeUtils.getLocalCalendar(context);
        coordinateNow.set(Calendar.DAY_OF_MONTH, coordinateNow.get(Calendar.DAY_OF_MONTH));

        // Settings are reloaded on every call before static values such as
        // PrayerSettings.languageType are read below.
        final PrayerSettings settings = PrayerSettings.getInstance(context);
        settings.loadSettings();

        // Context in the selected language.
        Context localizedContext = LocaleHelper.wrapContext(context, PrayerSettings.languageType);

        // Compute prayer times for today.
        PrayerWidgetUtils.PrayerTimesResult result =
                PrayerWidgetUtils.getPrayerTimes(localizedContext, settings, coordinateNow);

        // Refresh the cached verse when the date or language changes.
        String verseKey = TrackerStore.today() + "/" + PrayerSettings.languageType;
        final VerseInfo verse;
        // The verse is re-read when the caller asks for a fresh one, when nothing is cached, or
        // when the key differs. For example, a language switch on the same day changes the key, so
        // the verse is read again in the new language.
        if (!useCachedVerse || cachedVerse == null || !verseKey.equals(cachedVerseKey)) {
            // AppSettings is loaded before the fallback further down reads AppSettings.quranVerse.
            AppSettings appSettings = AppSettings.getInstance(localizedContext);
            appSettings.loadSettings();

            // A null verseText marks that no usable verse has been found yet. The reference starts
            // empty, so a fallback verse shows no reference.
            String verseText = null;
            String verseReference = "";

            DatabaseHelper quranHelper = null;
            try {
                quranHelper = new DatabaseHelper(localizedContext);
                Verse todayVerse = quranHelper.getTodaysVerse();
                // Whitespace-only text counts as missing. Square brackets are stripped from the
                // reference, so "[2:255]" becomes "2:255".
                if (todayVerse != null && todayVerse.text != null && !todayVerse.text.trim().isEmpty()) {
                    verseText = todayVerse.text;
                    verseReference = todayVerse.verseRef == null ? "" : todayVerse.verseRef.replace("[", "").replace("]", "");
                }
            } catch (Exception e) {
                // Any failure while opening or querying the database is logged and treated as "no
                // verse", which leads to the stored fallback.
                Log.e("SimpleWidget", "could not read today's verse, using the stored text", e);
            } finally {
                // The helper is closed even when the read failed. A failing close is only logged,
                // so it cannot abort the widget update.
                if (quranHelper != null) {
                    try {
                        quranHelper.close();
                    } catch (Exception e) {
                        Log.e("SimpleWidget", "could not close the Quran helper", e);
                    }
                }
            }

            // Fall back to the stored verse text.
            if (verseText == null) {
                verseText = AppSettings.quranVerse;
            }

            // The result is cached even when the fallback text was used. A failed lookup is
            // therefore not retried until the key changes or the caller passes useCachedVerse =
            // false.
            verse = new VerseInfo(verseText, verseReference);
            cachedVerse = verse;
            cachedVerseKey = verseKey;
        } else {
            verse = cachedVerse;
        }

        // Each id is built and pushed on its own. The catch at the end of the loop body keeps one
        // failing widget from stopping the rest.
        for (int appWidgetId : appWidgetIds) {
            try {
                // 1. Build RemoteViews
                RemoteViews remoteViews = new RemoteViews(localizedContext.getPackageName(),
                        DayNames.pickLayout(R.layout.widget_view, R.layout.widget_view_rtl));

                remoteViews.setTextViewText(R.id.lblICWPull,
                        "›  " + DayNames.getLocalizedText(localizedContext, R.string.my_day_widget_read_verse));
                Intent verseIntent = new Intent(localizedContext, SplashScreen.class);
                verseIntent.putExtra("ACTIONCUSTOM", "verse");
                verseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Both click intents target SplashScreen, and PendingIntent matching ignores
                // extras. The different request codes, 206 here and 201 below, are what keep the
                // two intents apart, so FLAG_UPDATE_CURRENT does not overwrite one intent's extras
                // with the other's.
                PendingIntent versePendingIntent = PendingIntent.getActivity(
                        localizedContext,
                        206,
                        verseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.lblICWPull,
                        versePendingIntent);

                // Brand text
                remoteViews.setTextViewText(R.id.lblheader, Html.fromHtml(
                        "<font color=#ffffff>"
                                + localizedContext.getResources().getString(R.string.strIslam)
                                + "</font>"
                                + "<font color=#f8f893>"
                                + localizedContext.getResources().getString(R.string.strPro)
                                + "</font>"));

                // Prayer labels
                remoteViews.setTextViewText(R.id.lblfajr,    localizedContext.getResources().getString(R.string.fajr));
                remoteViews.setTextViewText(R.id.lbldhuhr,   localizedContext.getResources().getString(R.string.dhur));
                remoteViews.setTextViewText(R.id.lblasr,     localizedContext.getResources().getString(R.string.asr));
                remoteViews.setTextViewText(R.id.lblmaghrib, localizedContext.getResources().getString(R.string.maghrib));
                remoteViews.setTextViewText(R.id.lblisha,    localizedContext.getResources().getString(R.string.isha));
                remoteViews.setTextViewText(R.id.lblverseoftheday,
                        WidgetDisplayUtils.getUpperCaseText(localizedContext, R.string.verseday1));

                // Sound icons
                PrayerWidgetUtils.updateSoundIcons(remoteViews);

                // Date refresh
                updateDateViews(localizedContext, remoteViews);

                // 2. Prayer times
                boolean prayerTimesAvailable = result.hasValidTimes();
                // Times are shown only when there are coordinates and valid times. The same two
                // checks also guard the countdown and the current-row highlight.
                if (PrayerSettings.hasCoordinates() && prayerTimesAvailable) {
                    // Actual times for each prayer
                    remoteViews.setTextViewText(R.id.lblfajrtime,
                            TrackerStore.formatTime(localizedContext, WidgetDisplayUtils.getTimeMinutes(result, 0)));
                    remoteViews.setTextViewText(R.id.lbldhuhrtime,
                            TrackerStore.formatTime(localizedContext, WidgetDisplayUtils.getTimeMinutes(result, 2)));
                    remoteViews.setTextViewText(R.id.lblasrtime,
                            TrackerStore.formatTime(localizedContext, WidgetDisplayUtils.getTimeMinutes(result, 3)));
                    remoteViews.setTextViewText(R.id.lblmaghribtime,
                            TrackerStore.formatTime(localizedContext, WidgetDisplayUtils.getTimeMinutes(result, 5)));
                    remoteViews.setTextViewText(R.id.lblishatime,
                            TrackerStore.formatTime(localizedContext, WidgetDisplayUtils.getTimeMinutes(result, 6)));

                    // Set location text
                    String locationText = PrayerSettings.getLocationName(localizedContext);
                    // The country is appended only for a custom city with a non-blank country, so
                    // location "A" and country "B" become "A, B".
                    if (PrayerSettings.isCustomCity(localizedContext)
                            && PrayerSettings.country != null
                            && !PrayerSettings.country.trim().isEmpty()) {
                        locationText = locationText + ", " + PrayerSettings.country;
                    }
                    remoteViews.setTextViewText(R.id.lbllocation, locationText);

                    // The date is formatted from coordinateNow, joined by " — " in RTL and " · "
                    // otherwise, followed by the location name without the country.
                    remoteViews.setTextViewText(R.id.lbldate,
                            WidgetDisplayUtils.formatDate(coordinateNow, "EEE, d MMMM yyyy")
                                    + (DayNames.isRtl() ? " — " : " · ")
                                    + PrayerSettings.getLocationName(localizedContext));
                } else {
                    // No location or no times: show the placeholder in the time rows.
                    String noTimeLabel = localizedContext.getResources().getString(R.string.no_time_text);
                    // The location is blanked and every time row gets the placeholder. lbldate
                    // keeps the text written by updateDateViews.
                    remoteViews.setTextViewText(R.id.lbllocation, "");
                    remoteViews.setTextViewText(R.id.lblfajrtime,    noTimeLabel);
                    remoteViews.setTextViewText(R.id.lbldhuhrtime,   noTimeLabel);
                    remoteViews.setTextViewText(R.id.lblasrtime,     noTimeLabel);
                    remoteViews.setTextViewText(R.id.lblmaghribtime, noTimeLabel);
                    remoteViews.setTextViewText(R.id.lblishatime,    noTimeLabel);
                }

                // 3. Countdown to the next prayer
                String countdownText = "";
                if (PrayerSettings.hasCoordinates() && prayerTimesAvailable) {
                    PrayerWidgetUtils.PrayerDisplayItem item =
                            PrayerWidgetUtils.buildPrayerItem(
                                    localizedContext, settings, result, coordinateNow);
                    // The target minutes and coordinateNow give the minute difference, which is
                    // cast to int and passed with the next prayer's label to build the text.
                    int targetMinutes = WidgetDisplayUtils.getNextPrayerMinutes(item, result);
                    int diff = (int) WidgetDisplayUtils.minutesUntil(targetMinutes, coordinateNow);
                    countdownText = WidgetDisplayUtils.getCountdownTextWithName(diff, localizedContext, item.label);
                }
                remoteViews.setTextViewText(R.id.lblICWCountdown, countdownText);
                // An empty countdown (no coordinates or no times) hides the label entirely.
                remoteViews.setViewVisibility(
                        R.id.lblICWCountdown,
                        countdownText.isEmpty() ? View.GONE : View.VISIBLE);

                int currentPrayerIndex = -1;
                if (PrayerSettings.hasCoordinates() && prayerTimesAvailable) {
                    // The enabledFlag of the current prayer is used as the index for the switch
                    // below. Without times it stays -1.
                    currentPrayerIndex = result.currentPrayerTime.enabledFlag;
                }

                // Disable the row of the current prayer and enable the others.
                // Maps the current prayer index to a widget row:
                //   0→row0, 1→row1, 2→row1, 3→row2, 5→row3, 6→row4
                int activeRowIndex;
                // Index 4 has no case, so like -1 it falls to default and leaves every row
                // enabled.
                switch (currentPrayerIndex) {
                    case 0: activeRowIndex = 0; break; // Fajr
                    case 1: activeRowIndex = 1; break;
                    case 2: activeRowIndex = 1; break; // Dhuhr
                    case 3: activeRowIndex = 2; break; // Asr / LateAsr
                    case 5: activeRowIndex = 3; break; // Maghrib
                    case 6: activeRowIndex = 4; break; // Isha
                    default: activeRowIndex = -1; break; // -1 = all rows enabled
                }
                // Every row is set on each pass, so at most one row is disabled. For example,
                // index 5 disables only the Maghrib row (array index 3).
                for (int i = 0; i < prayerRowIds.length; i++) {
                    remoteViews.setBoolean(prayerRowIds[i], "setEnabled",
                            (i == activeRowIndex) ? false : true);
                }

                // 4. Verse text
                remoteViews.setTextViewText(R.id.lblverse, verse.text);
                remoteViews.setTextViewText(R.id.lblverseofthedayRefrance, verse.reference);

                // 5. Clicking the widget opens the app
                Intent appIntent = new Intent(localizedContext, SplashScreen.class);
                appIntent.putExtra("isFormWidgetsHome", "Y");
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        localizedContext,
                        201,
                        appIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
                // The whole widget area opens SplashScreen with the home extra. The verse label
                // keeps its own click target set above.
                remoteViews.setOnClickPendingIntent(R.id.rlmain,
                        pendingIntent);

                // 6. Push to widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

            } catch (Exception e) {
                Log.e("SimpleWidget", "widget update failed", e);
            }
        }
    }

    /**
     * Writes lbldate (Gregorian) and the Hijri date, month and year labels into the given
     * RemoteViews, using the device's current date.
     */
    public static void updateDateViews(Context context, RemoteViews remoteViews) {
        Calendar calendar = Calendar.getInstance();

        // 1. Gregorian today
        Calendar GregorianCalender = new GregorianCalendar();
        GregorianCalender.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

        // Month is converted to 1-based so that HijriDate.gregorianMonthName receives 1 for
        // January.
        GregorianDate g_date = new GregorianDate(
                GregorianCalender.get(Calendar.DAY_OF_MONTH),
                GregorianCalender.get(Calendar.MONTH) + 1, // Jan = 1
                GregorianCalender.get(Calendar.YEAR),
                GregorianCalender.get(Calendar.DAY_OF_WEEK) // Sunday = 1
        );

        String monthName = PrayerWidgetUtils.localizeMonthName(context, HijriDate.gregorianMonthName(g_date.month));
        String gDatePrefix = CalendarText.ofPrefix();
        // Language type 16 puts a dot after the day number.
        boolean dotAfterDay = PrayerSettings.languageType == 16;
        // Ignoring digit localization, with an empty prefix, day 5, month name M and year Y give
        // "5 M, Y". The listed language types, and 16, use a space instead of ", ". A non-empty
        // prefix appears both before the month and before the year.
        remoteViews.setTextViewText(R.id.lbldate,
                PrayerWidgetUtils.toLocalDigits(g_date.day) + (dotAfterDay ? "." : "")
                        + " " + gDatePrefix
                        + monthName
                        + (gDatePrefix.isEmpty()
                        ? (PrayerSettings.languageType == 14
                        || PrayerSettings.languageType == 15
                        || PrayerSettings.languageType == 17
                        || PrayerSettings.languageType == 18
                        || PrayerSettings.languageType == 24
                        || PrayerSettings.languageType == 25
                        || PrayerSettings.languageType == 26
                        || PrayerSettings.languageType == 30
                        || PrayerSettings.languageType == 31
                        || PrayerSettings.languageType == 32
                        || dotAfterDay
                        ? " " : ", ") : " " + gDatePrefix)
                        + PrayerWidgetUtils.toLocalDigits(g_date.year));

        String fullDateText = CalendarText.formatFullDate(
                PrayerWidgetUtils.toLocalDigits(g_date.day),
                monthName,
                PrayerWidgetUtils.toLocalDigits(g_date.year));
        // A non-null full-date format from CalendarText replaces the text just composed. Null
        // keeps it.
        if (fullDateText != null) {
            remoteViews.setTextViewText(R.id.lbldate, fullDateText);
        }

        // 2. Shift "today" by the user's manual day roll (NDHijriDay).
        PrayerSettings.initPrefs(context);
        int dayChange = 0;
        // If the roll day cannot be read, the shift falls back to 0 and the dates are still drawn.
        try {
            dayChange = PrayerSettings.getSunsetRollDay(context);
        } catch (Exception e) {
            Log.e("SimpleWidget", "NDHijriDay unreadable, using 0", e);
        }
        // GregorianCalendar is lenient by default, so an out-of-range day moves into the
        // neighbouring month. Day 30 with a roll of 1 and an adjustment of 1 sets day 32, which is
        // read back as a date in the next month. Negative sums move into the previous month in the
        // same way.
        Calendar hijri_calendar = new GregorianCalendar();
        hijri_calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)
                + dayChange
                + PrayerSettings.getHijriAdjust(context));

        // 3. The day after the shifted date is converted
        HijriConverter converter = HijriConverter.getInstance();
        int mDay   = hijri_calendar.get(Calendar.DAY_OF_MONTH);
        int mMonth = hijri_calendar.get(Calendar.MONTH);
        int mYear  = hijri_calendar.get(Calendar.YEAR);
        hijri_calendar.get(Calendar.DAY_OF_WEEK);

        // The constructor is also lenient, so on the last day of a month, mDay + 1 becomes the
        // first day of the following month.
        Calendar displayCal = new GregorianCalendar(
                mYear,
                mMonth,      // month is 0-based here
                mDay + 1
        );

        displayCal.add(Calendar.DAY_OF_YEAR, 0);

        // 4. Convert to Hijri: day, month (1-based), year
        int[] hijri_date = converter.toHijri(
                displayCal.get(Calendar.YEAR),
                displayCal.get(Calendar.MONTH) + 1,
                displayCal.get(Calendar.DAY_OF_MONTH)
        );

        int day   = hijri_date[0];
        int month = hijri_date[1];
        int year  = hijri_date[2];
        displayCal.get(Calendar.DAY_OF_WEEK);

        // Resolve the Hijri month name; show placeholders when it is missing.
        String hijriMonth = PrayerWidgetUtils.getHijriMonthName(context, HijriDate.hijriMonthName(month));
        // A missing or empty month name switches all three Hijri labels to placeholders.
        if (hijriMonth != null && !hijriMonth.isEmpty()) {
            remoteViews.setTextViewText(R.id.lblislamicdate, PrayerWidgetUtils.toLocalDigits(day));
            remoteViews.setTextViewText(R.id.lblislamicyear,
                    CalendarText.withYearSuffix(PrayerWidgetUtils.toLocalDigits(year),
                            context.getResources().getString(R.string.shortallahname)));
            remoteViews.setTextViewText(R.id.lblislamicmonth, hijriMonth);

            // When a full-date format exists, it replaces the separate month and year labels.
            String islamicDateText = CalendarText.formatDateWithYear(
                    PrayerWidgetUtils.toLocalDigits(day),
                    hijriMonth,
                    PrayerWidgetUtils.toLocalDigits(year));
            if (islamicDateText != null) {
                remoteViews.setTextViewText(R.id.lblislamicdate, islamicDateText);
            }
            remoteViews.setViewVisibility(
                    R.id.lblislamicmonth,
                    islamicDateText != null ? View.GONE : View.VISIBLE);
            remoteViews.setViewVisibility(
                    R.id.lblislamicyear,
                    islamicDateText != null ? View.GONE : View.VISIBLE);
        } else {
            // The placeholders keep the year suffix, and both side labels are forced visible
            // again.
            remoteViews.setTextViewText(R.id.lblislamicdate, "--:--");
            remoteViews.setTextViewText(R.id.lblislamicyear, "--:-- " + context.getResources().getString(R.string.shortallahname));
            remoteViews.setTextViewText(R.id.lblislamicmonth, "--:--");
            remoteViews.setViewVisibility(R.id.lblislamicmonth, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.lblislamicyear, View.VISIBLE);
        }
    }

    /** Lightweight data holder for a Gregorian date. */
    static class GregorianDate {
        /**
         * month is 1-based and dayOfWeek uses Calendar's numbering with Sunday = 1. Only day,
         * month and year are read in this file.
         */
        final int day, month, year, dayOfWeek;
        GregorianDate(int day, int month, int year, int dayOfWeek) {
            this.day = day; this.month = month; this.year = year; this.dayOfWeek = dayOfWeek;
        }
    }
}
