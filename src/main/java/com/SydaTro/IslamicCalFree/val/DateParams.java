/*
 * Holds one date as 1-based day, month and year, a flag marking it Hijri or Gregorian, and a
 * Calendar.DAY_OF_WEEK weekday, plus English name tables for weekdays and both calendars' months.
 * Constructors either take the fields as given or read them from a GregorianCalendar. A weekday
 * left at -1 is computed later from the stored Gregorian fields. The static lookups index arrays
 * with 1-based numbers, so out-of-range values throw.
 */
package com.SydaTro.IslamicCalFree.val;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateParams {

    private static final String[] DAYS = new String[] {"Sunday", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday"};

    private static final String[] SHORT_DAYS = new String[] {"Sun", "Mon", "Tue", "Wen",
            "Thr", "Fri", "Sat"};

    private static final String[] GREG_MONTHS = new String[] {"January", "February", "March",
            "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};

    private static final String[] HIJRI_MONTHS = new String[] {"Muharram", "Safar", "Rabi Al-Awwal",
            "Rabi Al-Akhar", "Jumada Al-Awwal", "Jumada Al-Akhar", "Rajab", "Shaban", "Ramadhan",
            "Shawwal", "Dhul-Qada", "Dhul-Hijjah"};

    private int day;
    private int month;
    private int year;
    private int dayOfWeek;

    private boolean isHijri;

    /**
     * day is a Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday. Any other value,
     * including the -1 a Hijri date from the four-argument constructor reports, throws.
     */
    public static String getDayName(int day) {
        return DAYS[day - 1];
    }

    /**
     * Uses the same 1-based indexing as getDayName, 1 for Sunday through 7 for Saturday.
     */
    public static String getShortDayName(int day) {
        return SHORT_DAYS[day - 1];
    }

    public static String[] getGregMonths() {
        return GREG_MONTHS;
    }

    /**
     * Takes the first three letters of the full name, so month 9 gives "Sep".
     */
    public static String getShortGregMonthName(int month) {
        return GREG_MONTHS[month - 1].substring(0, 3);
    }

    public static String getGregMonthName(int month) {
        return GREG_MONTHS[month - 1];
    }


    public static String[] getHijriMonths() {
        return HIJRI_MONTHS;
    }

    public static String getHijriMonthName(int month) {
        return HIJRI_MONTHS[month - 1];
    }

    /**
     * Today's date, from a calendar set to the current time in the default time zone.
     */
    public DateParams() {
        this(new GregorianCalendar());
    }

    /**
     * Calendar months count from 0, so 1 is added to store a 1-based month.
     */
    public DateParams(GregorianCalendar greDate) {
        this(false,
                greDate.get(Calendar.DATE),
                greDate.get(Calendar.MONTH) + 1,
                greDate.get(Calendar.YEAR),
                greDate.get(Calendar.DAY_OF_WEEK));
    }

    public DateParams(boolean isHijri, int day, int month, int year) {
        // The weekday is stored as -1, which makes getDayOfWeek compute it for Gregorian
        // dates.
        this(isHijri, day, month, year, -1);
    }

    public DateParams(boolean isHijri, int day, int month, int year, int dayOfWeek) {
        this.isHijri = isHijri;
        this.day = day;
        this.month = month;
        this.year = year;
        this.dayOfWeek = dayOfWeek;
    }

    public GregorianCalendar createGregorianCalendar() {
        // A Hijri date gives null, since its fields are not a Gregorian date; the month goes back
        // to 0-based for the calendar.
        return isHijri ? null : new GregorianCalendar(year, month - 1, day);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean getIsHijri() {
        return isHijri;
    }

    public int getDayOfWeek() {
        // A Hijri date returns its stored weekday unchanged, even -1.
        return (!isHijri && dayOfWeek == -1) ? new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK) : dayOfWeek;
    }
}
