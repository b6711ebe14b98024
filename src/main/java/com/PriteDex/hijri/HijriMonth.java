/*
 * Builds the cells of a calendar month, either a Gregorian month or a Hijri month, where each cell
 * pairs a Gregorian date with its converted Hijri date, its weekday and whether it matches a
 * supplied "today". Every conversion goes through getHijriDate, which applies the same shift and
 * day offset, so all builders share one mapping. buildHijriMonth first calls findMonthStartDate to
 * locate Gregorian day 1 of the Hijri month, then walks forward one day at a time. Both builders
 * compute startWeekdayOffset, the number of leading cells before day 1, relative to a chosen first
 * weekday. splitMonthOffset does month arithmetic for paging between months.
 */
package com.PriteDex.hijri;


import hijri.HijriConverter;
import hijri.HijriDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class HijriMonth {
    public final boolean isHijri;
    public final int year;
    public final int month;
    public final int startWeekdayOffset;
    public final ArrayList<DayInfo> days;

    public HijriMonth(boolean isHijri, int year, int month, int startWeekdayOffset, ArrayList<DayInfo> days) {
        this.isHijri = isHijri;
        this.year = year;
        this.month = month;
        this.startWeekdayOffset = startWeekdayOffset;
        this.days = days;
    }

    public final DayInfo getFirstDay() {
        return this.days.get(0);
    }

    /**
     * Reads YEAR, MONTH (0-based, hence +1) and DAY_OF_MONTH from gr, and uses gr's own
     * DAY_OF_WEEK (Sunday=1..Saturday=7) rather than the shifted date's weekday. isToday is false
     * whenever calendar is null.
     */
    public final DayInfo getLastDay() {
        return days.isEmpty() ? null : days.get(days.size() - 1);
    }

    /** Days (29 or 30) of a Hijri month, counted between its first day and the next month's. */
    public static int getHijriMonthDays(String adjustment, int month, int year) {
        int adjust = 0;
        try {
            adjust = Integer.parseInt(adjustment.trim());
        } catch (Throwable ignored) {
        }
        Calendar start = HijriConverter.toGregorianCalendar(1, month, year, adjust);
        Calendar next = month == 12 ? HijriConverter.toGregorianCalendar(1, 1, year + 1, adjust)
                : HijriConverter.toGregorianCalendar(1, month + 1, year, adjust);
        return (int) Math.round((next.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }

    public static DayInfo buildDayInfo(GregorianCalendar gr, int dayOffset, Calendar calendar) {
        HijriDate hijriDate = HijriMonth.getHijriDate(dayOffset, gr);
        int year = gr.get(Calendar.YEAR);
        int month = gr.get(Calendar.MONTH) + 1;
        int day = gr.get(Calendar.DAY_OF_MONTH);
        boolean bl = calendar != null && calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.DAY_OF_MONTH) == day;
        return new DayInfo(year, month, day, hijriDate.year, hijriDate.month, hijriDate.day, gr.get(Calendar.DAY_OF_WEEK), bl);
    }

    /**
     * hijriToGregorian takes day 1 first, then month and year; a null result falls back to the
     * current date. The loop makes at most five corrections and returns gr even if it has not
     * reached day 1. Example: landing on Hijri day 3 of the target month gives totalDiff 0, so gr
     * moves back 2 days and the next pass breaks. A date in the previous month steps forward one
     * day, and one in the next month steps back one day.
     */
    public static GregorianCalendar findMonthStartDate(int year, int month, int dayOffset) {
        HijriConverter.getInstance().getClass();
        Calendar calendar = HijriConverter.toGregorianCalendar(1, month, year, dayOffset);
        if (calendar == null) {
            calendar = new GregorianCalendar();
        }
        GregorianCalendar gr = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        int i = 0;
        while (i < 5) {
            HijriDate hijriDate = HijriMonth.getHijriDate(dayOffset, gr);
            int day = hijriDate.day;
            int totalDiff = (hijriDate.year - year) * 12 + (hijriDate.month - month);
            if (totalDiff == 0 && day == 1) break;
            if (totalDiff == 0) gr.add(Calendar.DAY_OF_MONTH, 1 - day);
            else if (totalDiff < 0) gr.add(Calendar.DAY_OF_MONTH, 1);
            else gr.add(Calendar.DAY_OF_MONTH, -1);
            ++i;
        }
        return gr;
    }

    /**
     * month is 1-based. startWeekdayOffset is (first weekday - pivotWeekday) mod 7, kept in 0..6.
     * Example: a month starting on weekday 3 with pivot 7 gives (3-7)%7 = -4, and adding 7 gives 3
     * leading cells.
     */
    public static HijriMonth buildGregorianMonth(int year, int month, int dayOffset, int pivotWeekday, Calendar calendar) {
        ArrayList arrayList = new ArrayList();
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month - 1, 1);
        int actualMonth = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= actualMonth; ++day) {
            gregorianCalendar.set(year, month - 1, day);
            arrayList.add(HijriMonth.buildDayInfo(gregorianCalendar, dayOffset, calendar));
        }
        int start = ((DayInfo)arrayList.get(0)).weekday;
        return new HijriMonth(false, year, month, ((pivotWeekday = (start - pivotWeekday) % 7) < 0 ? pivotWeekday + 7 : pivotWeekday) % 7, (ArrayList<DayInfo>)arrayList);
    }

    /**
     * Collects days while the Hijri month and year still match, with a limit of 31. If the start
     * date is already outside the target month, the list is empty; the single start day is then
     * added so that get(0) below cannot fail.
     */
    public static HijriMonth buildHijriMonth(int year, int month, int dayOffset, int pivotWeekday, Calendar calendar) {
        Object gr = HijriMonth.findMonthStartDate(year, month, dayOffset);
        ArrayList arrayList = new ArrayList();
        GregorianCalendar gregorianCalendar = (GregorianCalendar)((GregorianCalendar)gr).clone();
        int n = 0;
        while (n < 31) {
            DayInfo dayInfo = HijriMonth.buildDayInfo(gregorianCalendar, dayOffset, calendar);
            if (dayInfo.hijriMonth != month || dayInfo.hijriYear != year) break;

            arrayList.add(dayInfo);
            gregorianCalendar.add(Calendar.DAY_OF_MONTH, 1);
            ++n;
        }
        if (arrayList.isEmpty()) {
            arrayList.add(HijriMonth.buildDayInfo((GregorianCalendar)gr, dayOffset, calendar));
        }
        int start = ((DayInfo)arrayList.get(0)).weekday;
        return new HijriMonth(true, year, month, ((pivotWeekday = (start - pivotWeekday) % 7) < 0 ? pivotWeekday + 7 : pivotWeekday) % 7, (ArrayList<DayInfo>)arrayList);
    }

    /**
     * GregorianCalendar is lenient, so day + 1 rolls over; for example, Jan 31 becomes Feb 1.
     * dayOffset is added through DAY_OF_YEAR, so it may be negative or cross a year. The three
     * array entries are passed in order to HijriDate.
     */
    public static HijriDate getHijriDate(int dayOffset, Calendar calendar) {
        HijriConverter hijriConverter = HijriConverter.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        hijriConverter.getClass();
        // Shift the date by one day plus the configured offset before converting.
        GregorianCalendar gr = new GregorianCalendar(year, month - 1, day + 1);
        gr.add(Calendar.DAY_OF_YEAR, dayOffset);
        int[] hijriCal = HijriConverter.toHijri(gr.get(Calendar.YEAR), gr.get(Calendar.MONTH) + 1, gr.get(Calendar.DAY_OF_MONTH));
        return new HijriDate(true, hijriCal[0], hijriCal[1], hijriCal[2], gr.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Counts months from year 0, then splits the total with floor arithmetic so negative offsets
     * borrow correctly. Example: (1445, 1, -1) gives 17339, which splits into 1444 and 11+1, so
     * the result is {1444, 12}.
     */
    public static int[] splitMonthOffset(int year, int month, int monthOffset) {
        int totalMonths = month - 1 + year * 12 + monthOffset;
        return new int[]{Math.floorDiv(totalMonths, 12), Math.floorMod(totalMonths, 12) + 1};
    }

    /**
     * Holds one calendar cell. Both month fields are 1-based, and weekday uses the Calendar
     * DAY_OF_WEEK numbering.
     */
    public static final class DayInfo {
        public final int gregorianYear;
        public final int gregorianMonth;
        public final int gregorianDay;
        public final int hijriYear;
        public final int hijriMonth;
        public final int hijriDay;
        public final int weekday;
        public final boolean isToday;

        public DayInfo(int gregorianYear, int gregorianMonth, int gregorianDay, int hijriYear, int hijriMonth, int hijriDay, int weekday, boolean isToday) {
            this.gregorianYear = gregorianYear;
            this.gregorianMonth = gregorianMonth;
            this.gregorianDay = gregorianDay;
            this.hijriYear = hijriYear;
            this.hijriMonth = hijriMonth;
            this.hijriDay = hijriDay;
            this.weekday = weekday;
            this.isToday = isToday;
        }

        /**
         * Converts the 1-based month back to Calendar's 0-based month.
         */
        public final GregorianCalendar toGregorianCalendar() {
            return new GregorianCalendar(this.gregorianYear, this.gregorianMonth - 1, this.gregorianDay);
        }
    }

}
