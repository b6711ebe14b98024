package app.util2;

import java.util.Calendar;

/** A date of the hijri or the Gregorian calendar; the month counts from 1. */
public class CalendarDate {
    private static final String[] MONTH_SHORT_NAMES = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    public final boolean isHijri;
    public final int day;
    public final int month;
    public final int year;
    /** Calendar.DAY_OF_WEEK, or 0 when not known. */
    public final int dayOfWeek;

    public CalendarDate(boolean isHijri, int day, int month, int year, int dayOfWeek) {
        this.isHijri = isHijri;
        this.day = day;
        this.month = month;
        this.year = year;
        this.dayOfWeek = dayOfWeek;
    }

    public CalendarDate(int day, int month, int year, boolean isHijri) {
        this(isHijri, day, month, year, 0);
    }

    /** The Gregorian date of the calendar. */
    public CalendarDate(Calendar calendar) {
        this(false, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_WEEK));
    }

    /** The short English name of a Gregorian month, 1 to 12. */
    public static String getMonthShortName(int month) {
        return MONTH_SHORT_NAMES[month - 1];
    }
}
