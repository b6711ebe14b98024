package hijri;

import com.SydaTro.IslamicCalFree.val.DateParams;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A day of the Hijri or the Gregorian calendar: day, month (1-12), year and weekday (1 = Sunday,
 * as Calendar.DAY_OF_WEEK). HijriConverter moves a date from one calendar to the other.
 */
public final class HijriDate {
    public static final Object LOCK = new Object();

    public static final String[] hijriMonthNames = DateParams.getHijriMonths();
    public static final String[] gregorianMonthNames = DateParams.getGregMonths();
    public static final String[] weekDayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday"};
    public static final String[] weekDayShortNames = {"Sun", "Mon", "Tue", "Wed", "Thr", "Fri", "Sat"};

    public boolean isHijri;
    public int day;
    public int month;
    public int year;
    public int weekday;

    public HijriDate(boolean isHijri, int day, int month, int year, int weekday) {
        this.isHijri = isHijri;
        this.day = day;
        this.month = month;
        this.year = year;
        this.weekday = weekday;
    }

    public HijriDate(int day, int month, int year) {
        this(true, day, month, year, 0);
    }

    /** The Gregorian day that the calendar holds. */
    public HijriDate(Calendar calendar) {
        this(false, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_WEEK));
    }

    public int getDayOfWeek() {
        return weekday;
    }

    /** This date's day, month and year read as a Gregorian date. */
    public GregorianCalendar toGregorianCalendar() {
        return new GregorianCalendar(year, month - 1, day);
    }

    private static String name(String[] names, int oneBased) {
        return names[((oneBased - 1) % names.length + names.length) % names.length];
    }

    public static String hijriMonthName(int month) {
        return name(hijriMonthNames, month);
    }

    public static String gregorianMonthName(int month) {
        return name(gregorianMonthNames, month);
    }

    public static String shortMonthName(int month) {
        return gregorianMonthName(month).substring(0, 3);
    }

    /** The English name of a Calendar.DAY_OF_WEEK value (1 = Sunday). */
    public static String getDayName(int dayOfWeek) {
        return name(weekDayNames, dayOfWeek);
    }

    public static String weekdayShort(Calendar calendar) {
        return name(weekDayShortNames, calendar.get(Calendar.DAY_OF_WEEK));
    }

    public static boolean validateMonth(int month) {
        return month >= 1 && month <= 12;
    }
}
