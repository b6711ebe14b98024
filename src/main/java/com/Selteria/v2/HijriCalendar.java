package com.Selteria.v2;

import app.analytics.PrayerTrackerHelper;

import android.content.Context;

import java.util.Calendar;

// hijri calendar helpers for the dua screen.
public final class HijriCalendar {

    // dua number for each ramadan day 1-30.
    public static final int[] dayIndexes = {
            8, 28, 10, 20, 30, 5, 6, 7, 3, 4,
            23, 38, 11, 18, 12, 36, 37, 32, 27, 26,
            13, 15, 16, 17, 31, 34, 39, 40, 25, 1
    };

    // ramadan day (1-30, clamped) -> dua number.
    public static int getDayIndex(int hijriDay) {
        // out-of-range days are clamped: 0 reads day 1 (dua 8), and 31 reads day 30 (dua 1).
        int day = Math.max(1, Math.min(30, hijriDay));
        return dayIndexes[day - 1];
    }

    public static final class RamadanStatus {
        public int hijriDay;       // year of the current or upcoming ramadan
        public int ramadanDay;     // 1-30 during ramadan, 0 outside
        public int eventType;      // ramadan day whose dua is shown now, 0 = none
        public int daysUntilRamadan; // only meaningful outside ramadan

        public boolean isEventDay() { return eventType > 0; }
        /**
         * nights 21-29 only. Day 30 is excluded.
         */
        public boolean isLastTenNights() { return ramadanDay >= 21 && ramadanDay <= 29; }
    }

    // status for the current moment: after maghrib the next hijri day counts,
    // before fajr the current day still counts for ramadanDay.
    public static RamadanStatus getRamadanStatus(Context context, int fajrMin, int maghribMin) {
        RamadanStatus status = new RamadanStatus();
        try {
            int offset = PrayerTrackerHelper.getPrayerOffset(context);
            Calendar now = Calendar.getInstance();
            Calendar tomorrow = (Calendar) now.clone();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            // the returned arrays are read as {day, month, year}.
            int[] today = PrayerTrackerHelper.offsetHijriDate(offset, now);
            int[] tomorrowd = PrayerTrackerHelper.offsetHijriDate(offset, tomorrow);
            int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            int month = today[1], day = today[0];
            int tomorrowMonth = tomorrowd[1], tomorrowDay = tomorrowd[0];
            // a negative maghribMin means unknown, so the time never counts as after maghrib.
            boolean afterMaghrib = maghribMin >= 0 && nowMin >= maghribMin;
            int event = 0;
            if (month == 9) {
                if (!afterMaghrib) event = day;                                   // during the day
                else if (tomorrowMonth == 9) event = tomorrowDay;                 // after maghrib, not last night
            } else if (month == 8 && tomorrowMonth == 9 && afterMaghrib) {
                event = 1;                                                        // eve of ramadan 1
            }
            status.eventType = event;
            if (afterMaghrib) {
                status.ramadanDay = tomorrowMonth == 9 ? tomorrowDay : 0;         // next day's fast
            } else if (fajrMin >= 0 && nowMin < fajrMin && month == 9) {
                status.ramadanDay = day;                                          // before fajr, still day N
            }
            // months to go times 29.53, minus days already passed. Example: month 8, day 10 gives
            // round(29.53) - 9 = 21. Month 10, day 1 gives 11 months, round(324.83) = 325 days.
            // The result is never below 1.
            status.daysUntilRamadan = month == 9
                    ? 0
                    : Math.max(1, (int) Math.round((month < 9 ? 9 - month : 21 - month) * 29.53)
                            - (day - 1));
            // months up to ramadan use this hijri year, and later months use the next year.
            status.hijriDay = today[1] <= 9 ? today[2] : today[2] + 1;
        } catch (Throwable ignored) { }
        return status;
    }
}
