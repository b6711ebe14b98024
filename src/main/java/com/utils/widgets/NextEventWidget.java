/*
 * Computes one EventInfo for the current day and renders it into every placed instance, choosing a
 * full or one-line layout per instance from its reported minimum height. computeEventInfo checks
 * cases in a fixed order: Eid today, then a sunnah fast tomorrow, then any other event today, then
 * the next holiday within 360 days. Along the way it fills the text fields, and during Ramadan or
 * between two holidays it also sets a progress value. buildViews only maps those fields onto
 * views, so all date logic lives in computeEventInfo and fillTodayInfo. renderAll updates
 * directly, while onUpdate and onAppWidgetOptionsChanged hand their work to background tasks.
 */
package com.utils.widgets;

import dramerex.ListTailAndLog;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.hijri.EventRepository;
import com.PriteDex.hijri.HijriMonth;
import com.Obritra.RamadanTimeTable;

import app.analytics.DayTypeCalc;
import app.analytics.PrayerTrackerHelper;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;
import app.widget.tasks.NextEventWidgetUpdateTask;
import app.widget.tasks.HadithEventWidgetUpdateTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.hijri.CalendarFormat;

import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

import app.ramadan.listeners.TrackerStore;

import hijri.HijriDate;

/**
 * "The day ahead" widget: a label, the event title, a large day count or short text, a sub
 * line and, during Ramadan or between two holidays, a progress bar. Covers Eid and other
 * events today, sunnah fasts tomorrow, the countdown to the next holiday and the case of no
 * holiday within a year.
 */
public class NextEventWidget extends AppWidgetProvider {

    private static final String TAG = "NextEventWidget";
    public static final int INITIAL = 0;

    /** Everything the card shows — computed off-thread, consumed synchronously. */
    public static final class EventInfo {
        public boolean bigIsText;      // big slot holds text, shown at the smaller size
        public String label = "";      // label band (uppercased unless right-to-left)
        public String title = "";      // event/note title
        public String big = "";        // big day count
        public String unit = "";       // unit under the number
        public String sub = "";        // sub line
        public String oneLine = "";    // single line for the compact layout
        /**
         * buildViews shows the progress bar only when this is 0 or more.
         */
        public int progress = -1;      // round-period day, or -1
        /**
         * This default is replaced whenever progress is set.
         */
        public int progressMax = 30;   // round-period total
    }

    public static void updateWidgets(final Context context,
            AppWidgetManager awm, int[] ids) {
        // One EventInfo serves every id, and only the compact flag varies per instance.
        if (ids == null || ids.length == 0) return;
        try {
            PrayerSettings ps = PrayerSettings.getInstance(context);
            ps.loadSettings();
            Context lc = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
            // Event data is loaded with the plain context and copy with the language-wrapped one.
            // The offset is passed as o into every Hijri conversion.
            EventInfo info = computeEventInfo(lc,
                    EventRepository.load(context), PrayerTrackerHelper.getPrayerOffset(context));
            for (int id : ids) {
                boolean compact = false;
                try {
                    Bundle o = awm.getAppWidgetOptions(id);
                    // The minimum height is in dp, so instances under 100 dp get the one-line
                    // layout. A missing option defaults to 200, which gives the full layout.
                    compact = o != null && o.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 200) < 100;
                } catch (Throwable ignored) {}
                try {
                    // Each id has its own try block, so one failing instance does not stop the
                    // rest.
                    awm.updateAppWidget(id, buildViews(context, info, compact));
                } catch (Throwable t) {
                    Log.e(TAG, "widget " + id, t);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "render", t);
        }
    }

    public static void renderAll(Context context) {
        try {
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            updateWidgets(context, awm, awm.getAppWidgetIds(
                    new ComponentName(context, NextEventWidget.class)));
        } catch (Throwable t) {
            Log.e(TAG, "renderAll", t);
        }
    }

    /** Never returns null. All copy is localized to {@code lc}. */
    public static EventInfo computeEventInfo(Context lc, EventRepository r, int o) {
        EventInfo i = new EventInfo();
        Calendar now = Calendar.getInstance();
        HijriDate hd = HijriMonth.getHijriDate(o, now);
        int m = hd.month, d = hd.day;
        GregorianCalendar today = EventRepository.toDayStart(now);
        GregorianCalendar end = (GregorianCalendar) today.clone();
        // The lookahead covers 360 days from the start of today, and anything later counts as no
        // event.
        end.add(Calendar.DAY_OF_MONTH, 360);

        ArrayList<EventRepository.EventOccurrence> allEvents = EventRepository.collectOccurrences(r.bundledEvents, today, end, o);
        EventRepository.EventOccurrence todayEvent = null;
        // Only the first occurrence is checked for daysFromToday 0, so if several fall today the
        // first one listed is shown.
        if (!allEvents.isEmpty() && allEvents.get(0).daysFromToday == 0) {
            todayEvent = allEvents.get(0);
        }

        // Eid requires both an event today and Hijri 10/1 or 12/10. A matching date with no event
        // today falls through to the checks below.
        boolean eidToday = todayEvent != null && ((m == 10 && d == 1) || (m == 12 && d == 10));

        if (eidToday) {
            fillTodayInfo(lc, i, todayEvent, hd, now, true);
            return i;
        }

        GregorianCalendar tomorrow = (GregorianCalendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        HijriDate th = HijriMonth.getHijriDate(o, tomorrow);
        int tm = th.month, td = th.day;
        // Type 3 selects the Arafah title and type 4 Ashura. Type 2 counts only when tomorrow is
        // day 13, so the white-days note appears once per month.
        int noteTomorrow = DayTypeCalc.sunnahType(td, tm, tomorrow.get(Calendar.DAY_OF_WEEK));

        boolean sunnahTomorrow = noteTomorrow == 3 || noteTomorrow == 4
                || (noteTomorrow == 2 && td == 13);

        // This check runs before the ordinary today branch, so a fast tomorrow outranks a non-Eid
        // event today.
        if (sunnahTomorrow) {
            i.label = lc.getString(R.string.hv2_tomorrow);
            i.title = lc.getString(noteTomorrow == 3 ? R.string.hv2_fast_arafah
                    : noteTomorrow == 4 ? R.string.hv2_fast_ashura : R.string.hv2_white_days);
            i.big = lc.getString(R.string.hv2_w_fast_tomorrow);
            i.bigIsText = true;
            // Year 0 is passed here, whereas fillTodayInfo passes hd.year.
            i.sub = CalendarFormat.combineTitle(CalendarFormat.formatHijriDate(lc, td, tm, 0),
                    lc.getString(R.string.hv2_sunnah_fast_lower));
            i.oneLine = CalendarFormat.combineTitle(i.title, i.big);
            return i;
        }

        if (todayEvent != null) {
            fillTodayInfo(lc, i, todayEvent, hd, now, false);
            return i;
        }

        // Holidays use the same window as allEvents but draw on getHolidayEvents instead of every
        // bundled event.
        ArrayList<EventRepository.EventOccurrence> holidays = EventRepository.collectOccurrences(r.getHolidayEvents(), today, end, o);
        EventRepository.EventOccurrence nextHoliday = holidays.isEmpty() ? null : holidays.get(0);

        // In month 9 the bar runs over the month's length as built by buildHijriMonth. For
        // example, day 12 of a 30-day month gives progress 12 of 30 and a matching sub line.
        if (m == 9) {
            i.label = lc.getString(R.string.hv2_w_ramadan_day, CalendarFormat.toLocalDigits(d));
            int total = HijriMonth.buildHijriMonth(hd.year, 9, o, 1,
                    null).days.size();
            i.progress = d;
            i.progressMax = total;
            i.sub = TrackerStore.toLocalDigits(lc.getString(
                    R.string.hv2_w_day_of, String.valueOf(d), String.valueOf(total)));
        } else {
            i.label = lc.getString(R.string.hv2_w_next_label);
        }

        // With no holiday in range, any Ramadan label, sub line and bar still show, but big and
        // unit stay empty.
        if (nextHoliday == null) {
            i.title = lc.getString(R.string.hv2_no_events);
            i.oneLine = i.title;
            return i;
        }
        int dh = nextHoliday.daysFromToday;
        i.title = nextHoliday.event.title;
        i.big = CalendarFormat.toLocalDigits(dh);
        // The plural form follows dh under the rules of the wrapped locale.
        i.unit = lc.getResources().getQuantityString(R.plurals.hv2_w_days, dh);
        // This runs only outside month 9, the only place progress was set earlier.
        if (i.progress < 0) {
            i.sub = CalendarFormat.combineTitle(
                    CalendarFormat.formatHijriDate(lc, nextHoliday.hijriDay, nextHoliday.hijriMonth, 0),
                    CalendarFormat.formatDayMonth(nextHoliday.date));
            // Progress from the previous holiday (within the past 360 days) to the next one.
            GregorianCalendar ps = (GregorianCalendar) today.clone();
            // The past window runs from 360 days ago to yesterday.
            ps.add(Calendar.DAY_OF_MONTH, -360);
            GregorianCalendar pe = (GregorianCalendar) today.clone();
            pe.add(Calendar.DAY_OF_MONTH, -1);
            ArrayList<EventRepository.EventOccurrence> pastHolidays = EventRepository.collectOccurrences(r.getHolidayEvents(), ps, pe, o);
            if (!pastHolidays.isEmpty()) {
                // The occurrence taken by fromEnd has a negative daysFromToday, which is negated
                // into days elapsed. For example, a holiday 20 days ago and the next one in 40
                // days give progress 20 of 60.
                int daysSince = -((EventRepository.EventOccurrence) ListTailAndLog.fromEnd(1, pastHolidays)).daysFromToday;
                int total = daysSince + dh;
                // The bar stays hidden unless both values come out positive.
                if (daysSince > 0 && total > 0) {
                    i.progress = daysSince;
                    i.progressMax = total;
                }
            }
        }
        // The compact line pairs the title with a relative day label built from dh.
        i.oneLine = CalendarFormat.combineTitle(i.title, CalendarFormat.relativeDayLabel(lc, dh));
        return i;
    }

    public static void fillTodayInfo(Context lc, EventInfo i, EventRepository.EventOccurrence event,
                                     HijriDate hd, Calendar now, boolean isEid) {
        // Both the Eid case and the ordinary today case use this method, and only the big text
        // differs. The sub line carries the full Hijri date with its year plus the weekday date.
        i.label = lc.getString(R.string.hv2_today);
        i.title = event.event.title;
        i.big = isEid ? lc.getString(R.string.hv2_w_eid_mubarak) : lc.getString(R.string.hv2_today);
        i.bigIsText = true;
        i.sub = CalendarFormat.combineTitle(
                CalendarFormat.formatHijriDate(lc, hd.day, hd.month, hd.year),
                CalendarFormat.formatWeekdayDate(now, false));
        i.oneLine = CalendarFormat.combineTitle(i.title, i.big);
    }

    /** Renders the progress track only when an active round period exists. */
    public static RemoteViews buildViews(Context context, EventInfo i, boolean compact) {
        RemoteViews v = new RemoteViews(context.getPackageName(),
                DayNames.pickLayout(R.layout.next_event_widget, R.layout.next_event_widget_rtl));
        // Both blocks live in one layout, and compact only switches which of them is visible.
        v.setViewVisibility(R.id.llNeFull, compact ? View.GONE : View.VISIBLE);
        v.setViewVisibility(R.id.lblNeOne, compact ? View.VISIBLE : View.GONE);
        v.setTextViewText(R.id.lblNeOne, i.oneLine);
        // Uppercasing uses the locale for the chosen language, so letter case follows that
        // language's rules.
        v.setTextViewText(R.id.lblNeLabel, DayNames.isRtl() ? i.label : i.label.toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType)));
        v.setTextViewText(R.id.lblNeTitle, i.title);
        v.setTextViewText(R.id.lblNeBig, i.big);
        // Text in the big slot drops to 20 sp so words fit, while numbers use 36 sp.
        v.setTextViewTextSize(R.id.lblNeBig, TypedValue.COMPLEX_UNIT_SP, i.bigIsText ? 20 : 36);
        v.setTextViewText(R.id.lblNeUnit, i.unit);
        // The unit is hidden when empty, as on the today and tomorrow cards.
        v.setViewVisibility(R.id.lblNeUnit, i.unit.isEmpty() ? View.GONE : View.VISIBLE);
        v.setTextViewText(R.id.lblNeSub, i.sub);
        // Both direction variants of the bar are passed in. In the else branch both are hidden, so
        // no bar remains from an earlier update.
        if (i.progress >= 0) {
            WidgetDisplayUtils.updateProgressView(v, R.id.pbNe, R.id.pbNeRtl,
                    i.progressMax, i.progress, true);
        } else { v.setViewVisibility(R.id.pbNe, View.GONE);
            v.setViewVisibility(R.id.pbNeRtl, View.GONE); }

        // Tapping the card opens the events list tab.
        Intent ti = new Intent(context, EventsV2Activity.class);
        ti.putExtra("hv2_tab", 0);
        ti.putExtra("ACTIONCUSTOM", "nextevent");
        ti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 480 is fixed, so every instance shares the same launch intent.
        v.setOnClickPendingIntent(R.id.llNeBody, PendingIntent.getActivity(context,
                480, ti,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return v;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final Context appContext = context.getApplicationContext();
        // The whole batch of ids goes to the task, and goAsync keeps the broadcast open until the
        // task finishes.
        WidgetRefresher.runAsyncWithResult(goAsync(),
                new HadithEventWidgetUpdateTask(appContext, appWidgetManager, appWidgetIds));
    }

    @Override public final void onEnabled(Context context) {
        // This runs when the first instance is placed, so the event is logged once and not once
        // per instance.
        PrayerTrackerHelper.logEvent(context.getApplicationContext(), "widget_nextevent_added");
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        final Context appContext = context.getApplicationContext();
        // A resize hands only the changed id to its own task.
        WidgetRefresher.runAsyncWithResult(goAsync(),
                new NextEventWidgetUpdateTask(appContext, appWidgetManager, appWidgetId));
    }
}
