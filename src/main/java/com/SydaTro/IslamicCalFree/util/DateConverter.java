/*
 * Converts dates between the Gregorian and the tabular Hijri calendars by way of a Julian day
 * number. Each direction turns its input into a day count with one *_to_jd helper and reads the
 * other calendar back with the matching jd_to_* helper. One static day offset is added to a
 * Gregorian date before it becomes Hijri, and taken off again after a Hijri date becomes
 * Gregorian. The helpers return dates as arrays ordered day, month, year.
 */
package com.SydaTro.IslamicCalFree.util;

import com.SydaTro.IslamicCalFree.val.DateParams;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateConverter {
    /**
     * Both epochs are Julian days at midnight, hence the .5: gregorian_to_jd(1, 1, 1) gives
     * GREGORIAN_EPOCH and hijri_to_jd(1, 1, 1) gives HIJRI_EPOCH.
     */
    private static final double GREGORIAN_EPOCH = 1721425.5;
    private static final double HIJRI_EPOCH = 1948439.5;

    private static DateConverter instance = null;

    // Day offset applied to the Gregorian date before converting to Hijri
    private static int mCorrection = 0;

    /**
     * The instance is created lazily on the first call, and synchronized keeps two first calls
     * from each building one.
     */
    public static synchronized DateConverter getInstance() {
        if (instance == null) {
            instance = new DateConverter();
        }
        return instance;
    }

    private boolean leap_gregorian(int year) {
        // A year is leap if divisible by 4, except centuries not divisible by 400: 2000 is leap,
        // 1900 is not.
        return ((year % 4) == 0) && (!(((year % 100) == 0) && ((year % 400) != 0)));
    }

    /**
     * Adds the days of earlier years, their leap days, and the days of earlier months, where (367
     * * month - 362) / 12 treats February as 30 days and the -1 or -2 takes that back; 2000-01-01
     * gives 1721424.5 + 729635 + 499 - 19 + 4 + 1 = 2451544.5.
     */
    private double gregorian_to_jd(int year, int month, int day) {
        return (GREGORIAN_EPOCH - 1) + (365 * (year - 1)) + Math.floor((year - 1) / 4)
                + (-Math.floor((year - 1) / 100)) + Math.floor((year - 1) / 400)
                + Math.floor((((367 * month) - 362) / 12) + (month <= 2 ? 0
                : (leap_gregorian(year) ? -1 : -2)) + day);
    }

    private int[] jd_to_gregorian(double jd) {
        int[] ret = new int[3];
        double wjd = Math.floor(jd - 0.5) + 0.5;
        double depoch = wjd - GREGORIAN_EPOCH;
        double quadricent = Math.floor(depoch / 146097);
        double dqc = ((int) depoch) % 146097;
        double cent = Math.floor(dqc / 36524);
        double dcent = ((int) dqc) % 36524;
        double quad = Math.floor(dcent / 1461);
        double dquad = ((int) dcent) % 1461;
        double yindex = Math.floor(dquad / 365);
        ret[2] = (int) ((quadricent * 400) + (cent * 100) + (quad * 4) + yindex);
        // A cycle index of 4 marks the last day of a leap cycle, which stays in the year already
        // counted.
        if (!((cent == 4) || (yindex == 4)))
            ret[2]++;
        double yearday = wjd - gregorian_to_jd(ret[2], 1, 1);
        double leapadj = (wjd < gregorian_to_jd(ret[2], 3, 1) ? 0
                : (leap_gregorian(ret[2]) ? 1 : 2));
        // Month comes from the day of year, shifted so February counts as 30 days; JD 2451544.5
        // yields year 2000, month 1, day 1.
        ret[1] = (int) Math.floor((((yearday + leapadj) * 12) + 373) / 367);
        ret[0] = (int) (wjd - gregorian_to_jd(ret[2], ret[1], 1)) + 1;
        return ret;
    }

    private double hijri_to_jd(int year, int month, int day) {
        // Months alternate 30 and 29 days, years have 354, and the integer division (3 + 11 *
        // year) / 30 adds 11 leap days every 30 years.
        return day + Math.ceil(29.5 * (month - 1)) + (year - 1) * 354
                + Math.floor((3 + (11 * year)) / 30) + HIJRI_EPOCH - 1;
    }

    private int[] jd_to_hijri(double jd) {
        int year, month, day;
        int[] ret = new int[3];
        jd = Math.floor(jd) + 0.5;
        // Year comes from the mean year of 10631/30 days, month from 29.5-day steps past the
        // year's first 29 days, capped at 12; JD 2451544.5 gives day 24, month 9, year 1420.
        year = (int) (Math.floor(((30 * (jd - HIJRI_EPOCH)) + 10646) / 10631));
        month = (int) (Math.min(12, Math.ceil((jd - (29 + hijri_to_jd(year, 1, 1))) / 29.5) + 1));
        day = (int) (jd - hijri_to_jd(year, month, 1)) + 1;
        ret[0] = day;
        ret[1] = month;
        ret[2] = year;
        return ret;
    }

    public void setCorrection(int correction) {
        mCorrection = correction;
    }

    public DateParams gregorianToHijri(DateParams params) {
        GregorianCalendar cal = new GregorianCalendar(
                params.getYear(), params.getMonth() - 1, params.getDay());
        // Adding through the calendar carries the offset across month and year ends; the weekday
        // returned is that of the shifted date.
        cal.add(Calendar.DAY_OF_YEAR, mCorrection);
        double jd = gregorian_to_jd(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));

        int[] date = jd_to_hijri(jd);
        return new DateParams(true, date[0], date[1], date[2], cal.get(Calendar.DAY_OF_WEEK));
    }

    public DateParams hijriToGregorian(DateParams params) {
        double jd = hijri_to_jd(params.getYear(), params.getMonth(), params.getDay());
        int[] date = jd_to_gregorian(jd);
        GregorianCalendar cal = new GregorianCalendar(date[2], date[1] - 1, date[0]);
        // Subtracts the offset that gregorianToHijri adds.
        cal.add(Calendar.DAY_OF_YEAR, -mCorrection);
        return new DateParams(cal);
    }
}
