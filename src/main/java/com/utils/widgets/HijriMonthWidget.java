/*
 * Draws a six-row, seven-column month grid widget that shows each day in both Hijri and Gregorian
 * numbering, with Prev/Next stepping and taps that open the calendar. The system update broadcast
 * reaches onUpdate, which hands the ids to a DeferredTask. Prev/Next taps come back to onReceive
 * as the custom STEP broadcast made by buildStepIntent and go to HijriMonthStepTask, both after
 * goAsync so the work runs off the main thread. renderWidgets loads settings, a locale-wrapped
 * context and the EventRepository once, then calls buildViews for each widget with the offset that
 * getStoredOffset reads. Offsets are kept in the hijri_widgets preferences under m_<id> with an
 * m_<id>_day date stamp, and onDeleted removes both keys.
 */
package com.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Hijricalender;
import com.PriteDex.hijri.EventRepository;
import com.PriteDex.hijri.HijriMonth;
import com.Obritra.RamadanTimeTable;
import com.google.android.gms.internal.play_billing.m5_2;

import app.analytics.PrayerTrackerHelper;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;
import app.widget.tasks.HijriMonthStepTask;
import app.widget.tasks.DeferredTask;

import app.ramadan.listeners.TrackerStore;

import app.format.CalendarText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.hijri.CalendarFormat;
import app.calendar.hijri.MoonPosition;

import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

import hijri.HijriDate;

/**
 * Month-grid widget. Prev/Next step through months (range limited to +/-12).
 * Tapping a day cell opens the calendar at that day; tapping the header or
 * footer opens the calendar.
 */
public class HijriMonthWidget extends AppWidgetProvider {

    // 42-cell grid: each cell has a layout, a primary and a secondary day number and an event dot
    public static final int[] cellDotIds = {
            R.id.imgHmD0, R.id.imgHmD1, R.id.imgHmD2, R.id.imgHmD3,
            R.id.imgHmD4, R.id.imgHmD5, R.id.imgHmD6, R.id.imgHmD7,
            R.id.imgHmD8, R.id.imgHmD9, R.id.imgHmD10, R.id.imgHmD11,
            R.id.imgHmD12, R.id.imgHmD13, R.id.imgHmD14, R.id.imgHmD15,
            R.id.imgHmD16, R.id.imgHmD17, R.id.imgHmD18, R.id.imgHmD19,
            R.id.imgHmD20, R.id.imgHmD21, R.id.imgHmD22, R.id.imgHmD23,
            R.id.imgHmD24, R.id.imgHmD25, R.id.imgHmD26, R.id.imgHmD27,
            R.id.imgHmD28, R.id.imgHmD29, R.id.imgHmD30, R.id.imgHmD31,
            R.id.imgHmD32, R.id.imgHmD33, R.id.imgHmD34, R.id.imgHmD35,
            R.id.imgHmD36, R.id.imgHmD37, R.id.imgHmD38, R.id.imgHmD39,
            R.id.imgHmD40, R.id.imgHmD41};

    /**
     * Clickable container of each cell, indexed as row * 7 + column; buildViews gives each one the
     * today background and its own open-at-this-day PendingIntent.
     */
    public static final int[] cellLayoutIds = {
            R.id.llHmC0, R.id.llHmC1, R.id.llHmC2, R.id.llHmC3,
            R.id.llHmC4, R.id.llHmC5, R.id.llHmC6, R.id.llHmC7,
            R.id.llHmC8, R.id.llHmC9, R.id.llHmC10, R.id.llHmC11,
            R.id.llHmC12, R.id.llHmC13, R.id.llHmC14, R.id.llHmC15,
            R.id.llHmC16, R.id.llHmC17, R.id.llHmC18, R.id.llHmC19,
            R.id.llHmC20, R.id.llHmC21, R.id.llHmC22, R.id.llHmC23,
            R.id.llHmC24, R.id.llHmC25, R.id.llHmC26, R.id.llHmC27,
            R.id.llHmC28, R.id.llHmC29, R.id.llHmC30, R.id.llHmC31,
            R.id.llHmC32, R.id.llHmC33, R.id.llHmC34, R.id.llHmC35,
            R.id.llHmC36, R.id.llHmC37, R.id.llHmC38, R.id.llHmC39,
            R.id.llHmC40, R.id.llHmC41};

    /**
     * Large number of each cell, which holds the Hijri day when hijriLed is set and the Gregorian
     * day otherwise.
     */
    public static final int[] cellHijriLabelIds = {
            R.id.lblHmB0, R.id.lblHmB1, R.id.lblHmB2, R.id.lblHmB3,
            R.id.lblHmB4, R.id.lblHmB5, R.id.lblHmB6, R.id.lblHmB7,
            R.id.lblHmB8, R.id.lblHmB9, R.id.lblHmB10, R.id.lblHmB11,
            R.id.lblHmB12, R.id.lblHmB13, R.id.lblHmB14, R.id.lblHmB15,
            R.id.lblHmB16, R.id.lblHmB17, R.id.lblHmB18, R.id.lblHmB19,
            R.id.lblHmB20, R.id.lblHmB21, R.id.lblHmB22, R.id.lblHmB23,
            R.id.lblHmB24, R.id.lblHmB25, R.id.lblHmB26, R.id.lblHmB27,
            R.id.lblHmB28, R.id.lblHmB29, R.id.lblHmB30, R.id.lblHmB31,
            R.id.lblHmB32, R.id.lblHmB33, R.id.lblHmB34, R.id.lblHmB35,
            R.id.lblHmB36, R.id.lblHmB37, R.id.lblHmB38, R.id.lblHmB39,
            R.id.lblHmB40, R.id.lblHmB41};

    /**
     * Small number of each cell, which holds the other calendar's day from the one in
     * cellHijriLabelIds.
     */
    public static final int[] cellSubLabelIds = {
            R.id.lblHmS0, R.id.lblHmS1, R.id.lblHmS2, R.id.lblHmS3,
            R.id.lblHmS4, R.id.lblHmS5, R.id.lblHmS6, R.id.lblHmS7,
            R.id.lblHmS8, R.id.lblHmS9, R.id.lblHmS10, R.id.lblHmS11,
            R.id.lblHmS12, R.id.lblHmS13, R.id.lblHmS14, R.id.lblHmS15,
            R.id.lblHmS16, R.id.lblHmS17, R.id.lblHmS18, R.id.lblHmS19,
            R.id.lblHmS20, R.id.lblHmS21, R.id.lblHmS22, R.id.lblHmS23,
            R.id.lblHmS24, R.id.lblHmS25, R.id.lblHmS26, R.id.lblHmS27,
            R.id.lblHmS28, R.id.lblHmS29, R.id.lblHmS30, R.id.lblHmS31,
            R.id.lblHmS32, R.id.lblHmS33, R.id.lblHmS34, R.id.lblHmS35,
            R.id.lblHmS36, R.id.lblHmS37, R.id.lblHmS38, R.id.lblHmS39,
            R.id.lblHmS40, R.id.lblHmS41};

    /**
     * Weekday header labels, filled in order starting from CalendarFormat.firstDayOfWeek().
     */
    public static final int[] dayNameLabelIds = {
            R.id.lblHmD0, R.id.lblHmD1, R.id.lblHmD2, R.id.lblHmD3,
            R.id.lblHmD4, R.id.lblHmD5, R.id.lblHmD6};

    /**
     * Six week rows; buildViews sets rows beyond what the shown month needs to GONE.
     */
    public static final int[] weekRowIds = {
            R.id.llHmR0, R.id.llHmR1, R.id.llHmR2, R.id.llHmR3,
            R.id.llHmR4, R.id.llHmR5};

    /**
     * Runs the refresh of all given ids in a DeferredTask; goAsync keeps the broadcast alive while
     * WidgetRefresher runs that task.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        WidgetRefresher.runAsyncWithResult(pendingResult,
                new DeferredTask(appContext, appWidgetManager, appWidgetIds, 0));
    }

    /**
     * The framework calls onEnabled when the first instance of this provider is placed, so the
     * event is logged once per first placement and not once per widget.
     */
    @Override
    public final void onEnabled(Context context) {
        PrayerTrackerHelper.logEvent(context.getApplicationContext(), "widget_hijrimonth_added");
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        // A null id array leaves the stored preferences untouched.
        if (appWidgetIds == null) {
            return;
        }
        // Both the offset and its date stamp are removed for each deleted widget, so a reused id
        // cannot pick up an old offset; apply() writes asynchronously.
        SharedPreferences.Editor editor = context
                .getSharedPreferences("hijri_widgets", Context.MODE_PRIVATE).edit();
        for (int i : appWidgetIds) {
            editor.remove("m_" + i).remove("m_" + i + "_day");
        }
        editor.apply();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so the standard widget broadcasts still reach onUpdate,
        // onDeleted and onEnabled; after that only the STEP action is handled here.
        super.onReceive(context, intent);
        if (intent == null || !"com.SydaTro.IslamicCalFree.HijriMonthWidget.STEP".equals(intent.getAction())) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // -1 is the default when the extra is missing, and the check below drops such intents; a
        // missing step defaults to 0.
        int widgetId = intent.getIntExtra("hm_widget_id", -1);
        int delta = intent.getIntExtra("hm_widget_step", 0);
        if (widgetId < 0) {
            return;
        }
        // goAsync lets HijriMonthStepTask finish after onReceive returns.
        final PendingResult pendingResult = goAsync();
        WidgetRefresher.runAsyncWithResult(pendingResult,
                new HijriMonthStepTask(appContext, widgetId, delta));
    }

    /**
     * Renders the month grid for one widget and returns its RemoteViews.
     */
    public static RemoteViews buildViews(Context context, Context localeContext, EventRepository repo,
                                         int appWidgetId, int monthOffset) {
        // When hijri_led is true the grid follows Hijri months and the Gregorian dates are
        // secondary; otherwise the reverse.
        boolean hijriLed = context.getSharedPreferences("hijri_v2", Context.MODE_PRIVATE)
                .getBoolean("hijri_led", false);
        // This value is the first argument to the Hijri conversions and to the next-event lookup
        // further down.
        int afterSunsetPref = PrayerTrackerHelper.getPrayerOffset(context);
        Calendar today = Calendar.getInstance();
        int firstDayOfWeek = CalendarFormat.firstDayOfWeek();

        HijriMonth month;
        // Shifts the current month by monthOffset in whichever calendar leads; Calendar.MONTH is
        // zero-based, so the Gregorian branch adds 1 to get 1..12.
        if (hijriLed) {
            HijriDate todayHijri = HijriMonth.getHijriDate(afterSunsetPref, today);
            int[] ym = HijriMonth.splitMonthOffset(todayHijri.year, todayHijri.month, monthOffset);
            month = HijriMonth.buildHijriMonth(ym[0], ym[1], afterSunsetPref, firstDayOfWeek, today);
        } else {
            int[] ym = HijriMonth.splitMonthOffset(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, monthOffset);
            month = HijriMonth.buildGregorianMonth(ym[0], ym[1], afterSunsetPref, firstDayOfWeek, today);
        }

        ArrayList<HijriMonth.DayInfo> days = month.days;
        // Number of blank cells before the first day, used both for the row count and to map cell
        // positions to day indexes.
        int rowPad = month.startWeekdayOffset;
        int displayYear = month.year;
        int displayMonth = month.month;

        RemoteViews views = new RemoteViews(context.getPackageName(),
                DayNames.pickLayout(R.layout.hijri_month_widget, R.layout.hijri_month_widget_rtl));

        // The first and last day of the shown month give the span of the other calendar for the
        // subtitle.
        HijriMonth.DayInfo firstDay = days.get(0);
        HijriMonth.DayInfo lastDay = month.getLastDay();
        String title;
        String subtitle;
        if (hijriLed) {
            title = CalendarFormat.hijriMonthName(localeContext, displayMonth) + " "
                    + CalendarFormat.toLocalDigits(displayYear);
            // If the other calendar's month is the same at both ends, the subtitle is one month
            // and year; otherwise it reads like "March – April 2024", using the last day's year,
            // with an em dash in RTL and an en dash otherwise.
            if (firstDay.gregorianMonth == lastDay.gregorianMonth) {
                subtitle = CalendarFormat.gregorianMonthName(localeContext, firstDay.gregorianMonth) + " "
                        + CalendarFormat.toLocalDigits(firstDay.gregorianYear);
            } else {
                subtitle = CalendarFormat.gregorianMonthName(localeContext, firstDay.gregorianMonth)
                        + (DayNames.isRtl() ? " — " : " – ")
                        + CalendarFormat.gregorianMonthName(localeContext, lastDay.gregorianMonth) + " "
                        + CalendarFormat.toLocalDigits(lastDay.gregorianYear);
            }
        } else {
            title = CalendarFormat.gregorianMonthName(localeContext, displayMonth) + " "
                    + CalendarFormat.toLocalDigits(displayYear);
            if (firstDay.hijriMonth == lastDay.hijriMonth) {
                subtitle = CalendarFormat.hijriMonthName(localeContext, firstDay.hijriMonth) + " "
                        + CalendarFormat.toLocalDigits(firstDay.hijriYear);
            } else {
                subtitle = CalendarFormat.hijriMonthName(localeContext, firstDay.hijriMonth)
                        + (DayNames.isRtl() ? " — " : " – ")
                        + CalendarFormat.hijriMonthName(localeContext, lastDay.hijriMonth) + " "
                        + CalendarFormat.toLocalDigits(lastDay.hijriYear);
            }
        }

        // These locales put the year first with a suffix: "년 " for Korean, a space for Malayalam,
        // "年" for the others, and both the title and the subtitle are rebuilt in that order.
        if (CalendarText.isAsianLocale()) {
            String corner = CalendarText.isKorean() ? "년 " : (CalendarText.isMalayalam() ? " " : "年");
            int startGregYear = firstDay.gregorianYear;
            int startHijriYear = firstDay.hijriYear;
            int startHijriMonth = firstDay.hijriMonth;
            int startGregMonth = firstDay.gregorianMonth;
            int endGregYear = lastDay.gregorianYear;
            int endHijriYear = lastDay.hijriYear;
            int endHijriMonth = lastDay.hijriMonth;
            int endGregMonth = lastDay.gregorianMonth;
            // Each span starts with its start year plus suffix. If the months differ, it goes on
            // with start month, dash, the end year plus suffix only when the year changes, then
            // end month.
            String gregorian = CalendarFormat.toLocalDigits(startGregYear) + corner;
            String hijriContent = CalendarFormat.toLocalDigits(startHijriYear) + corner;
            if (startGregMonth != endGregMonth) {
                StringBuilder sb = m5_2.c(gregorian);
                sb.append(CalendarFormat.gregorianMonthName(localeContext, startGregMonth));
                sb.append(DayNames.isRtl() ? " — " : " – ");
                sb.append(startGregYear == endGregYear ? "" : CalendarFormat.toLocalDigits(endGregYear) + corner);
                sb.append(CalendarFormat.gregorianMonthName(localeContext, endGregMonth));
                gregorian = sb.toString();
            } else {
                StringBuilder sb = m5_2.c(gregorian);
                sb.append(CalendarFormat.gregorianMonthName(localeContext, startGregMonth));
                gregorian = sb.toString();
            }
            if (startHijriMonth != endHijriMonth) {
                StringBuilder sb = m5_2.c(hijriContent);
                sb.append(CalendarFormat.hijriMonthName(localeContext, startHijriMonth));
                sb.append(DayNames.isRtl() ? " — " : " – ");
                sb.append(startHijriYear == endHijriYear ? "" : CalendarFormat.toLocalDigits(endHijriYear) + corner);
                sb.append(CalendarFormat.hijriMonthName(localeContext, endHijriMonth));
                hijriContent = sb.toString();
            } else {
                StringBuilder sb = m5_2.c(hijriContent);
                sb.append(CalendarFormat.hijriMonthName(localeContext, startHijriMonth));
                hijriContent = sb.toString();
            }
            // This replaces the title built above with year, suffix and then the month name of the
            // leading calendar.
            title = hijriLed
                    ? CalendarFormat.toLocalDigits(displayYear) + corner + CalendarFormat.hijriMonthName(localeContext, displayMonth)
                    : CalendarFormat.toLocalDigits(displayYear) + corner + CalendarFormat.gregorianMonthName(localeContext, displayMonth);
            subtitle = hijriLed ? gregorian : hijriContent;
        }
        views.setTextViewText(R.id.lblHmTitle, title);
        views.setTextViewText(R.id.lblHmSub, subtitle);

        for (int w = 0; w < 7; w++) {
            // Maps column w to a Calendar.DAY_OF_WEEK value 1..7; with firstDayOfWeek 2, column 0
            // gives 2 and column 6 gives (1 + 6) % 7 + 1 = 1.
            int dowIndex = (firstDayOfWeek - 1 + w) % 7 + 1;
            String dayLabel;
            // For languageType 9 the label is the "EEEEE" SimpleDateFormat form in the locale from
            // RamadanTimeTable.localeFor; other languages use CalendarFormat.shortWeekdayName.
            if (PrayerSettings.languageType == 9) {
                SimpleDateFormat malDow = new SimpleDateFormat("EEEEE",
                        RamadanTimeTable.localeFor(PrayerSettings.languageType));
                Calendar dow = Calendar.getInstance();
                dow.set(Calendar.DAY_OF_WEEK, dowIndex);
                dayLabel = malDow.format(dow.getTime());
            } else {
                dayLabel = CalendarFormat.shortWeekdayName(dowIndex);
            }
            views.setTextViewText(dayNameLabelIds[w], dayLabel);
        }

        // Ceiling of (days + padding) / 7. For example, 30 days with 5 blanks gives (30 + 5 + 6) /
        // 7 = 5 rows, and 31 days with 6 blanks gives 43 / 7 = 6 rows.
        int rows = (days.size() + rowPad + 6) / 7;
        for (int row = 0; row < 6; row++) {
            views.setViewVisibility(weekRowIds[row], row < rows ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        // Every one of the 42 cells is written on each render; cell minus rowPad is the index into
        // days.
        for (int cell = 0; cell < 42; cell++) {
            int index = cell - rowPad;
            // Blank cells reset every attribute a day cell sets, so no earlier value is left on
            // them.
            if (index < 0 || index >= days.size()) {
                // blank filler cell
                views.setTextViewText(cellHijriLabelIds[cell], "");
                views.setTextViewText(cellSubLabelIds[cell], "");
                views.setViewVisibility(cellDotIds[cell], android.view.View.INVISIBLE);
                views.setInt(cellLayoutIds[cell], "setBackgroundResource", 0);
                views.setBoolean(cellHijriLabelIds[cell], "setEnabled", true);
                views.setBoolean(cellSubLabelIds[cell], "setEnabled", true);
                continue;
            }
            HijriMonth.DayInfo day = days.get(index);
            // The leading calendar's day goes in the large label and the other calendar's day in
            // the small one.
            int primaryNumber = hijriLed ? day.hijriDay : day.gregorianDay;
            int secondaryNumber = hijriLed ? day.gregorianDay : day.hijriDay;
            views.setTextViewText(cellHijriLabelIds[cell], CalendarFormat.toLocalDigits(primaryNumber));
            views.setTextViewText(cellSubLabelIds[cell], CalendarFormat.toLocalDigits(secondaryNumber));
            // Only today's cell gets the highlight background, and its labels are set disabled
            // while all other labels are set enabled.
            views.setInt(cellLayoutIds[cell], "setBackgroundResource",
                    day.isToday ? R.drawable.wv2_cell_today : 0);
            views.setBoolean(cellHijriLabelIds[cell], "setEnabled", !day.isToday);
            views.setBoolean(cellSubLabelIds[cell], "setEnabled", !day.isToday);

            // A zero flag value means no events, so the dot is set INVISIBLE, which keeps its
            // space in the cell.
            int flags = repo.getDayFlags(day);
            if (flags == 0) {
                views.setViewVisibility(cellDotIds[cell], android.view.View.INVISIBLE);
            } else {
                views.setViewVisibility(cellDotIds[cell], android.view.View.VISIBLE);
                // Any of the bits in mask 5 (binary 101) picks the full dot; other non-zero flags
                // get the minor dot, and today always uses its own dot drawable.
                boolean major = (flags & 5) != 0;
                views.setImageViewResource(cellDotIds[cell],
                        day.isToday ? R.drawable.wv2_dot_today
                                : (major ? R.drawable.wv2_dot : R.drawable.wv2_dot_minor));
                // A color filter of 0 removes any tint so the drawable shows as is.
                views.setInt(cellDotIds[cell], "setColorFilter", 0);
            }

            // Tap opens the calendar at this exact day
            int dayKey = day.gregorianYear * 10000 + day.gregorianMonth * 100 + day.gregorianDay;
            // All cells share request code 481, but each data URI is different, so each cell's
            // PendingIntent stays separate and FLAG_UPDATE_CURRENT cannot overwrite another cell's
            // hv2_day extra.
            Intent dayIntent = new Intent(context, Hijricalender.class);
            dayIntent.putExtra("hv2_day", dayKey);
            dayIntent.putExtra("ACTIONCUSTOM", "hijrimonth");
            dayIntent.setData(Uri.parse("hijrimonthday://" + appWidgetId + "/" + dayKey));
            dayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            views.setOnClickPendingIntent(cellLayoutIds[cell],
                    PendingIntent.getActivity(context, 481, dayIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        // If reading the Hijri-day setting throws anything, the footer uses the same value that
        // built the grid.
        int todayHijriDay;
        try {
            todayHijriDay = PrayerSettings.getHijriDay(context);
        } catch (Throwable ignored) {
            todayHijriDay = afterSunsetPref;
        }
        HijriDate todayHijri = HijriMonth.getHijriDate(todayHijriDay, today);
        MoonPosition moon = MoonPosition.fromTime(System.currentTimeMillis());
        String todayText = localeContext.getString(R.string.hv2_w_today,
                CalendarFormat.formatHijriDate(localeContext, todayHijri.day, todayHijri.month, 0));
        // The footer joins today's Hijri date with the current moon phase name, then adds the next
        // event and its relative day label when findNextOccurrence returns one.
        String footer = CalendarFormat.combineTitle(todayText,
                CalendarFormat.moonPhaseName(localeContext, moon.phase));
        EventRepository.EventOccurrence nextEvent = repo.findNextOccurrence(afterSunsetPref);
        if (nextEvent != null) {
            footer = CalendarFormat.combineTitle(footer,
                    localeContext.getString(R.string.hv2_w_next, nextEvent.event.title,
                            CalendarFormat.relativeDayLabel(localeContext, nextEvent.daysFromToday)));
        }
        views.setTextViewText(R.id.lblHmFoot, footer);

        // Previous/Next month buttons (mirror for RTL: "previous" points the other way)
        boolean rtl = DayNames.isRtl();
        views.setTextViewText(R.id.lblHmPrev, rtl ? "›" : "‹");
        views.setTextViewText(R.id.lblHmNext, rtl ? "‹" : "›");
        // These limits match the ±12 clamp in getStoredOffset; at -12 Prev is disabled and at +12
        // Next is disabled.
        views.setBoolean(R.id.lblHmPrev, "setEnabled", monthOffset > -12);
        views.setBoolean(R.id.lblHmNext, "setEnabled", monthOffset < 12);
        // Each button sends a STEP broadcast with a delta of -1 or +1, which onReceive passes to
        // HijriMonthStepTask.
        views.setOnClickPendingIntent(R.id.lblHmPrev, buildStepIntent(context, appWidgetId, -1));
        views.setOnClickPendingIntent(R.id.lblHmNext, buildStepIntent(context, appWidgetId, 1));

        // Header/footer tap: open the calendar
        views.setOnClickPendingIntent(R.id.llHmTitle, buildOpenIntent(context, appWidgetId));
        views.setOnClickPendingIntent(R.id.lblHmFoot, buildOpenIntent(context, appWidgetId));

        // The buttons show only arrow glyphs, so the content descriptions give them readable
        // labels.
        views.setContentDescription(R.id.lblHmPrev, localeContext.getString(R.string.hv2_prev_month));
        views.setContentDescription(R.id.lblHmNext, localeContext.getString(R.string.hv2_next_month_btn));
        return views;
    }

    /** Re-render every hijri-month widget from the currently-stored offsets. */
    public static void renderAllWidgets(Context context) {
        // Looks up every placed instance of this provider; any failure is logged and not rethrown.
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, HijriMonthWidget.class));
            renderWidgets(context, manager, ids);
        } catch (Throwable e) {
            Log.e("HijriMonthWidget", "renderAll", e);
        }
    }

    /**
     * Null or empty ids return before any settings or events are loaded.
     */
    public static void renderWidgets(Context context, AppWidgetManager manager, int[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        try {
            // Settings, the locale-wrapped context and the event repository are loaded once and
            // shared by every widget in this pass.
            PrayerSettings.getInstance(context).loadSettings();
            Context localeContext = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
            EventRepository repo = EventRepository.load(context);
            for (int id : ids) {
                // Each widget has its own catch, so one failing widget is logged and the rest
                // still update.
                try {
                    int offset = getStoredOffset(context, id);
                    RemoteViews views = buildViews(context, localeContext, repo, id, offset);
                    manager.updateAppWidget(id, views);
                } catch (Throwable e) {
                    Log.e("HijriMonthWidget", "widget " + id, e);
                }
            }
        } catch (Throwable e) {
            Log.e("HijriMonthWidget", "render", e);
        }
    }

    /**
     * Returns the month offset for one widget, in the range -12..12.
     */
    public static int getStoredOffset(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("hijri_widgets", Context.MODE_PRIVATE);
        String day = TrackerStore.today();
        // An offset counts only if it was stored on the same day as TrackerStore.today(); on any
        // other day, or with no stamp, the widget shows the current month (0).
        if (!day.equals(prefs.getString("m_" + appWidgetId + "_day", ""))) {
            return 0;
        }
        int offset = prefs.getInt("m_" + appWidgetId, 0);
        // For example, a stored 15 becomes 12 and a stored -20 becomes -12.
        return Math.max(-12, Math.min(12, offset));
    }

    /**
     * Opens the calendar without a day extra; request code 483 and the per-widget data URI keep it
     * apart from the per-day cell intents.
     */
    public static PendingIntent buildOpenIntent(Context context, int appWidgetId) {
        Intent open = new Intent(context, Hijricalender.class);
        open.putExtra("ACTIONCUSTOM", "hijrimonth");
        open.setData(Uri.parse("hijrimonthopen://" + appWidgetId));
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(context, 483, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the Prev/Next broadcast aimed explicitly at this provider class.
     */
    public static PendingIntent buildStepIntent(Context context, int appWidgetId, int delta) {
        Intent intent = new Intent(context, HijriMonthWidget.class);
        intent.setAction("com.SydaTro.IslamicCalFree.HijriMonthWidget.STEP");
        intent.putExtra("hm_widget_id", appWidgetId);
        intent.putExtra("hm_widget_step", delta);
        // Unique data URI keeps prev/next PendingIntents from colliding.
        intent.setData(Uri.parse("hijrimonthwidget://" + appWidgetId + "/" + delta));
        // The data URI carries both widget id and delta, so the PendingIntents of different
        // widgets stay apart as well as prev and next.
        return PendingIntent.getBroadcast(context, 482, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
