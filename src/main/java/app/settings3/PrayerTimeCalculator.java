/*
 * Computes five daily times for one of two fixed coordinate pairs in the GMT+3 zone and finds the
 * next one after a given instant. computeTimes takes the request's GMT+3 day, gets the five times
 * in minutes after midnight from computeOffsets, and returns the first one later than the request.
 * After the last time, a Ramadan day keeps that time for two more hours; otherwise the next day's
 * first time is used. isRamadanDay uses the Umm al-Qura Islamic calendar, and Ramadan changes the
 * fifth method parameter from 90 to 120.
 */
package app.settings3;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import app.prayer.result.PrayerCalculator;

public final class PrayerTimeCalculator {

    public interface IslamicMonthChecker {}

    /**
     * Indexed by variant together with LONGITUDES: 0 picks the first pair and 1 the second.
     */
    public static final double[] LATITUDES = new double[]{21.4225d, 24.4672d};

    public static final double[] LONGITUDES = new double[]{39.8262d, 39.6112d};
    public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT+03:00");

    /**
     * Any non-null checker turns the Ramadan check on; the interface has no methods, and null
     * turns it off.
     */
    public static final IslamicMonthChecker DEFAULT_CHECKER =
            new IslamicMonthChecker() {};

    /**
     * minutes holds five times in minutes after GMT+3 midnight. index says which of them time
     * refers to, and nextTime is the epoch millis of the fifth time of the same day.
     */
    public static final class PrayerTimesResult {
        public int variant;
        public long time;
        public int index;
        public boolean isRamadan;
        public int requestYear;
        public int requestMonth;
        public int requestDay;
        public int gregorianYear;
        public int gregorianMonth;
        public int gregorianDay;
        public int[] minutes;
        public int minutesOfDay;
        public boolean isFriday;
        public long nextTime;
        public boolean isNextDay;
    }

    public static void fillResult(
            PrayerTimesResult result, Calendar calendar, int[] minutes, int index, long time, boolean isRamadan) {
        result.gregorianYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based; adding 1 gives 1 to 12.
        result.gregorianMonth = calendar.get(Calendar.MONTH) + 1;
        result.gregorianDay = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        result.minutes = minutes;
        result.index = index;
        result.time = time;
        result.isRamadan = isRamadan;
        result.isFriday = dayOfWeek == Calendar.FRIDAY;
    }

    /**
     * Returns midnight of the calendar's date in GMT+3. clear() also zeroes milliseconds, so the
     * value is exact.
     */
    public static long startOfDayMillis(Calendar calendar) {
        Calendar startOfDay = Calendar.getInstance(GMT_ZONE);
        startOfDay.clear();
        startOfDay.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                0,
                0,
                0);
        return startOfDay.getTimeInMillis();
    }

    public static PrayerTimesResult computeTimes(
            long requestedTimeMillis, int requestedVariant, IslamicMonthChecker islamicChecker) {
        PrayerTimesResult result = new PrayerTimesResult();
        // Any variant other than 1 becomes 0.
        result.variant = requestedVariant == 1 ? 1 : 0;

        Calendar day = Calendar.getInstance(GMT_ZONE);
        day.setTimeInMillis(requestedTimeMillis);
        result.minutesOfDay = day.get(Calendar.HOUR_OF_DAY) * 60 + day.get(Calendar.MINUTE);
        result.requestYear = day.get(Calendar.YEAR);
        result.requestMonth = day.get(Calendar.MONTH) + 1;
        result.requestDay = day.get(Calendar.DAY_OF_MONTH);
        day.get(Calendar.DAY_OF_WEEK);

        long dayStart = startOfDayMillis(day);
        boolean isRamadan = isRamadanDay(islamicChecker, result.requestYear, result.requestMonth, result.requestDay);
        int[] times = computeOffsets(isRamadan, result.variant, result.requestYear, result.requestMonth, result.requestDay);
        long ishaaTime = dayStart + times[4] * 60000L;

        // Returns the first time strictly later than the request. For example, at 13:00 with times
        // 05:00, 12:20, 15:40, 18:30 and 20:00, index 2 (15:40) is returned.
        for (int i = 0; i < 5; i++) {
            long prayerTime = dayStart + times[i] * 60000L;
            if (prayerTime > requestedTimeMillis) {
                fillResult(result, day, times, i, prayerTime, isRamadan);
                result.nextTime = ishaaTime;
                return result;
            }
        }

        // With the last time at 20:00, a request at 21:30 on a Ramadan day still returns index 4
        // with isNextDay set; from 22:00 the next day is used.
        long midnight2h = ishaaTime + 2L * 60 * 60 * 1000;
        if (isRamadan && requestedTimeMillis < midnight2h) {
            fillResult(result, day, times, 4, ishaaTime, true);
            result.isNextDay = true;
            result.nextTime = ishaaTime;
            return result;
        }

        // The next GMT+3 day is computed from scratch, with its own Ramadan check, and its first
        // time becomes the result.
        Calendar nextDay = (Calendar) day.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        int nextYear = nextDay.get(Calendar.YEAR);
        int nextMonth = nextDay.get(Calendar.MONTH) + 1;
        int nextDayOfMonth = nextDay.get(Calendar.DAY_OF_MONTH);
        boolean nextIsRamadan = isRamadanDay(islamicChecker, nextYear, nextMonth, nextDayOfMonth);
        int[] nextTimes = computeOffsets(nextIsRamadan, result.variant, nextYear, nextMonth, nextDayOfMonth);
        long nextDayStart = startOfDayMillis(nextDay);
        long nextDayFajr = nextDayStart + nextTimes[0] * 60000L;
        fillResult(result, nextDay, nextTimes, 0, nextDayFajr, nextIsRamadan);
        result.nextTime = nextDayStart + nextTimes[4] * 60000L;
        return result;
    }

    /**
     * Converts noon GMT+3 of the Gregorian date into the Islamic calendar, so the date does not
     * shift at a day boundary. A null checker or any ICU failure gives false.
     */
    public static boolean isRamadanDay(IslamicMonthChecker islamicChecker, int year, int month, int dayOfMonth) {
        try {
            if (islamicChecker != null) {
                android.icu.util.Calendar gregorian =
                        new android.icu.util.GregorianCalendar(android.icu.util.TimeZone.getTimeZone("GMT+03:00"));
                gregorian.clear();
                gregorian.set(year, month - 1, dayOfMonth, 12, 0, 0);

                android.icu.util.IslamicCalendar islamic =
                        new android.icu.util.IslamicCalendar(android.icu.util.TimeZone.getTimeZone("GMT+03:00"));
                islamic.setCalculationType(android.icu.util.IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
                islamic.setTimeInMillis(gregorian.getTimeInMillis());

                // Month 8 is Ramadan (zero-based)
                return islamic.get(android.icu.util.Calendar.MONTH) == 8;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returns five times in minutes after midnight, taken from PrayerCalculator output entries 0,
     * 2, 3, 5 and 6.
     */
    public static int[] computeOffsets(boolean isRamadan, int variant, int year, int month, int dayOfMonth) {
        int coordIndex = variant == 1 ? 1 : 0;

        PrayerCalculator calculator = new PrayerCalculator();
        calculator.format = 3;
        calculator.asrMethod = 0;
        calculator.highLatsMethod = 0;
        calculator.method = 4;

        // Custom method 7: -1 entries copy the base method's value, others override it
        double[] customParams = new double[]{-1.0d, -1.0d, -1.0d, 1.0d, isRamadan ? 120.0d : 90.0d};
        // Entry 0 is -1, so the array is stored as method 7 before any get(7); later entries then
        // write into that same stored array.
        for (int i = 0; i < 5; i++) {
            if (customParams[i] == -1.0d) {
                double[] defaults = calculator.methodParams.get(Integer.valueOf(calculator.method));
                customParams[i] = defaults[i];
                calculator.methodParams.put(Integer.valueOf(7), customParams);
            } else {
                calculator.methodParams.get(Integer.valueOf(7))[i] = customParams[i];
            }
        }
        calculator.method = 7;

        Calendar date = Calendar.getInstance(GMT_ZONE);
        date.clear();
        date.set(year, month - 1, dayOfMonth, 12, 0, 0);

        Vector rawTimes =
                calculator.computePrayerTimes(date, LATITUDES[coordIndex], LONGITUDES[coordIndex], 3.0d);
        int[] indices = new int[]{0, 2, 3, 5, 6};
        int[] minutes = new int[5];
        for (int i2 = 0; i2 < 5; i2++) {
            // Hours are rounded to the nearest minute: 5.26 h gives 315.6 + 0.5 = 316.1, floored
            // to 316 (05:16).
            minutes[i2] = (int) Math.floor(Double.parseDouble(String.valueOf(rawTimes.get(indices[i2]))) * 60.0d + 0.5d);
        }
        return minutes;
    }
}
