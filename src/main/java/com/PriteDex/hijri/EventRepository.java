/*
 * Loads Hijri events from a bundled database and the user's own events from a separate table, then
 * answers date queries against both lists. Bundled events always carry a Hijri month and day.
 * Custom events carry either a Hijri month and day, which recur every year, or a full Gregorian
 * date, which matches once, and matchesDate picks between the two by testing whether hijriMonth is
 * above zero. The day sheet and the calendar grid use the per-day lookups, while the range scan
 * walks day by day and converts each day to Hijri with the given adjustment. Loading tolerates bad
 * rows and skips them.
 */
package com.PriteDex.hijri;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.analytics.DayTypeCalc;

import app.settings3.CustomEventStore;
import app.settings3.EventDatabaseHelper;
import app.settings3.RecordInfo;

import hijri.HijriDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Events of the bundled database plus the user's own custom events. */
public final class EventRepository
{
    /**
     * An event is dated by exactly one scheme: a Hijri month above 0 selects the Hijri day, and
     * otherwise the 1-based Gregorian year, month and day are used.
     */
    public static final class HijriEvent {
        public final long id; public final boolean isCustom;
        public final String title; public final String description; public final boolean isHoliday;
        public final int hijriMonth; public final int hijriDay;
        public final int gregYear; public final int gregMonth; public final int gregDay;
        public HijriEvent(long id, boolean isCustom, String title, String description, boolean isHoliday,
                   int hijriMonth, int hijriDay, int gregYear, int gregMonth, int gregDay) {
            // A null title becomes an empty string and any other title is trimmed, so callers
            // never see a null title; the description may still be null.
            this.id = id; this.isCustom = isCustom; this.title = title == null ? "" : title.trim();
            this.description = description; this.isHoliday = isHoliday;
            this.hijriMonth = hijriMonth; this.hijriDay = hijriDay;
            this.gregYear = gregYear; this.gregMonth = gregMonth; this.gregDay = gregDay;
        }
    }

    public static final class EventOccurrence {
        public final HijriEvent event; public final GregorianCalendar date;
        public final int hijriMonth; public final int hijriDay; public final int daysFromToday;
        public EventOccurrence(HijriEvent event, GregorianCalendar date, int hijriMonth, int hijriDay, int daysFromToday) {
            this.event = event; this.date = date; this.hijriMonth = hijriMonth; this.hijriDay = hijriDay; this.daysFromToday = daysFromToday;
        }
    }

    public final ArrayList<HijriEvent> bundledEvents;
    public final ArrayList<HijriEvent> customEvents;

    public EventRepository(ArrayList<HijriEvent> bundledEvents, ArrayList<HijriEvent> customEvents) {
        this.bundledEvents = bundledEvents; this.customEvents = customEvents; }

    /** Reads the bundled event database and the custom event table. */
    public static EventRepository load(Context context) {
        ArrayList<HijriEvent> bundled = new ArrayList<>();
        EventDatabaseHelper helper = null;
        try { helper = new EventDatabaseHelper(context); helper.prepareDatabase(); helper.openDatabase();
            for (RecordInfo record : helper.getEvents()) {
                // The day is read from record.text and the month from record.url. Unparsable
                // values stay at -1 and fail the range check below, which skips the row.
                int day = -1; try { day = Integer.parseInt(record.text.trim()); } catch (Throwable ignored) {}
                int month = -1; try { month = Integer.parseInt(record.url.trim()); } catch (Throwable ignored) {}
                if (day < 1 || day > 30 || month < 1 || month > 12) continue;
                // A record whose count equals 1 is flagged as a holiday. The Gregorian fields are
                // zero, which keeps bundled events on Hijri matching.
                bundled.add(new HijriEvent(record.index, false, record.name, record.label, record.count == 1,
                        month, day, 0, 0, 0));
            }
        } catch (Throwable error) { Log.e("HijriEvents", "bundled", error); } finally { if (helper != null) try { helper.close(); } catch (Throwable ignored) {} }

        ArrayList<HijriEvent> mine = new ArrayList<>();
        SQLiteOpenHelper custom = null; Cursor cursor = null;
        try { custom = new CustomEventStore(context); cursor = custom.getReadableDatabase().rawQuery("SELECT id, event_name, date FROM custom_event", null);
            while (cursor != null && cursor.moveToNext()) { try {
                long id = cursor.getLong(0); String name = cursor.getString(1), encoded = cursor.getString(2);
                if (name == null || encoded == null) continue;
                // Prefiks opsional sebelum ':'; "HJ" berarti tanggal Hijri.
                // Segmen tanggal: tiga token angka (tahun, bulan, hari).
                int colon = encoded.indexOf(':'); boolean isHijri = false;
                // A colon at index 0 gives no prefix, so the event is treated as Gregorian and
                // only the text after the colon is parsed.
                if (colon > 0) try { isHijri = "HJ".equals(encoded.substring(0, colon)); } catch (Throwable ignored) {}
                // For example, "HJ:1445 9 27" yields Hijri month 9, day 27, while "2024 3 15" has
                // no colon and yields the Gregorian date 2024-03-15.
                String datePart = colon < 0 ? encoded : encoded.substring(colon + 1);
                String[] nums = datePart.trim().split("\\s+"); if (nums.length < 3) continue;
                int p0 = Integer.parseInt(nums[0]); int p1 = Integer.parseInt(nums[1]); int p2 = Integer.parseInt(nums[2]);
                if (p1 < 1 || p1 > 12 || p2 < 1 || p2 > 31) continue;  // p1=bulan, p2=hari
                // Hijri events drop the year (p0) and recur yearly, and a Hijri day of 31 is
                // clamped to 30. Gregorian events keep the year, with a 1-based month.
                mine.add(isHijri ? new HijriEvent(id, true, name, null, false, p1, Math.min(p2, 30), 0, 0, 0)
                                 : new HijriEvent(id, true, name, null, false, 0, 0, p0, p1, p2));
            } catch (Throwable ignored) {} }
        } catch (Throwable error) { Log.e("HijriEvents", "mine", error); } finally {
            if (cursor != null) try { cursor.close(); } catch (Throwable ignored) {}
            if (custom != null) try { custom.close(); } catch (Throwable ignored) {} }

        return new EventRepository(bundled, mine);
    }

    public static boolean matchesDate(HijriEvent event, int year, int month, int day, int hijriMonth, int hijriDay) {
        // A Gregorian event must match on year as well, so it matches on only one day.
        return event.hijriMonth > 0 ? event.hijriMonth == hijriMonth && event.hijriDay == hijriDay
                                    : event.gregYear == year && event.gregMonth == month && event.gregDay == day;
    }

    /** The bundled events followed by the user's own. */
    public ArrayList<HijriEvent> allEvents() {
        ArrayList<HijriEvent> all = new ArrayList<>(bundledEvents);
        all.addAll(customEvents);
        return all;
    }

    public ArrayList<HijriEvent> getHolidayEvents() {
        ArrayList<HijriEvent> holidays = new ArrayList<>();
        for (HijriEvent event : bundledEvents) if (event.isHoliday) holidays.add(event);
        return holidays;
    }

    /** Flags: 1 = Islamic event, 2 = fast/white days, 4 = own event. */
    public int getDayFlags(HijriMonth.DayInfo day) {
        // The result is a bitmask; for example, a day that has a bundled event and is also a white
        // day returns 1 | 2 = 3.
        int flags = 0; int dayNumber = day.hijriDay, monthNumber = day.hijriMonth;
        // Each list stops at its first match, because only the presence of a match is recorded.
        for (HijriEvent event : bundledEvents) if (event.hijriMonth == monthNumber && event.hijriDay == dayNumber) { flags |= 1; break; }
        for (HijriEvent event : customEvents) if (matchesDate(event, day.gregorianYear, day.gregorianMonth, day.gregorianDay, day.hijriMonth, day.hijriDay)) { flags |= 4; break; }
        int special = DayTypeCalc.sunnahType(dayNumber, monthNumber, day.weekday);
        if (special == 2 || special == 3 || special == 4) flags |= 2;
        return flags;
    }

    /** First holiday occurrence from today through the next 360 days, or null. */
    public EventOccurrence findNextOccurrence(int hijriAdjustment) {
        GregorianCalendar today = toDayStart(Calendar.getInstance());
        // The scan is inclusive at both ends, so it covers 361 days from today through today +
        // 360.
        GregorianCalendar probeLimit = (GregorianCalendar) today.clone(); probeLimit.add(Calendar.DATE, 360);
        ArrayList<HijriEvent> holidays = new ArrayList<>();
        for (HijriEvent event : bundledEvents) if (event.isHoliday) holidays.add(event);
        ArrayList<EventOccurrence> upcoming = collectOccurrences(holidays, today, probeLimit, hijriAdjustment);
        // Occurrences are collected in date order, so index 0 is the earliest upcoming holiday;
        // holidays on the same day keep their bundled-list order.
        return upcoming.isEmpty() ? null : upcoming.get(0);
    }

    /** Occurrences of the given events for each day of the range, scanning at most 800 days. */
    public static ArrayList<EventOccurrence> collectOccurrences(List<HijriEvent> events,
            GregorianCalendar rangeStart, GregorianCalendar rangeEnd, int hijriAdjustment)
    {
        ArrayList<EventOccurrence> result = new ArrayList<>();
        // Each bound is rebuilt by toDayStart, so the loop can advance its cursor without mutating
        // the caller's calendars.
        GregorianCalendar cursor = toDayStart(rangeStart), limit = toDayStart(rangeEnd), today = toDayStart(Calendar.getInstance());
        int safety = 0;
        // The loop stops after 800 iterations even if the range is longer, so a wide range returns
        // only its first 800 days of matches.
        while (!cursor.after(limit) && safety++ < 800) {
            // The Hijri date comes from the adjusted conversion, so the hijriAdjustment shifts
            // which Gregorian day a Hijri event lands on.
            HijriDate hijri = HijriMonth.getHijriDate(hijriAdjustment, cursor);
            int gregYear = cursor.get(Calendar.YEAR), gregMonth = cursor.get(Calendar.MONTH) + 1, gregDay = cursor.get(Calendar.DAY_OF_MONTH);
            for (HijriEvent event : events) {
                if (matchesDate(event, gregYear, gregMonth, gregDay, hijri.month, hijri.day))
                    result.add(new EventOccurrence(event, (GregorianCalendar) cursor.clone(),
                            hijri.month, hijri.day,
                            (int) Math.round((toDayStart(cursor).getTimeInMillis() - toDayStart(today).getTimeInMillis()) / 86_400_000.0)));
            }
            cursor.add(Calendar.DATE, 1);
        }
        return result;
    }

    public static GregorianCalendar toDayStart(Calendar source) {
        // The time of day is dropped, giving a new calendar at midnight in the default time zone;
        // the source is never modified.
        return new GregorianCalendar(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
    }

    public ArrayList<HijriEvent> getEventsForDay(HijriMonth.DayInfo clickedDay) {
        ArrayList<HijriEvent> matches = new ArrayList<>();
        // Bundled events come first and custom events after, and the day sheet shows them in that
        // order.
        for (HijriEvent event : bundledEvents) if (event.hijriMonth == clickedDay.hijriMonth && event.hijriDay == clickedDay.hijriDay) matches.add(event);
        for (HijriEvent event : customEvents) if (matchesDate(event, clickedDay.gregorianYear, clickedDay.gregorianMonth, clickedDay.gregorianDay, clickedDay.hijriMonth, clickedDay.hijriDay)) matches.add(event);
        return matches;
    }
}
