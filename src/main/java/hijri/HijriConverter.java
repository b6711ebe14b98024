package hijri;

import com.SydaTro.IslamicCalFree.util.DateConverter;
import com.SydaTro.IslamicCalFree.val.DateParams;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Converts between the Gregorian and the arithmetical Hijri calendar with the calendar's
 * DateConverter. An adjustment moves the Hijri date by that many days.
 * Hijri dates as int arrays are {day, month, year}, months counted from 1.
 */
public final class HijriConverter {
    private static final HijriConverter INSTANCE = new HijriConverter();

    // Days a date picker adds after its own correction; 0, since the screens pass their
    // adjustment to each conversion instead.
    public int dayOffset;

    public static HijriConverter getInstance() {
        return INSTANCE;
    }

    /** The Hijri {day, month, year} of a Gregorian date (month from 1). */
    public static int[] toHijri(int year, int month, int day) {
        HijriDate h = convert(new HijriDate(false, day, month, year, 0), 0);
        return new int[]{h.day, h.month, h.year};
    }

    /** The Hijri date of a Gregorian date, moved by adjust days. As HijriMonth.getHijriDate, it
     *  converts the day after the date, so toGregorianDate's answer is one day after the date (the
     *  older converter screen takes that day off); toGregorianCalendar gives the date itself. */
    public static HijriDate toHijriDate(HijriDate gregorian, int adjust) {
        return convert(gregorian, adjust + 1);
    }

    private static HijriDate convert(HijriDate gregorian, int adjust) {
        GregorianCalendar cal = new GregorianCalendar(gregorian.year, gregorian.month - 1, gregorian.day);
        cal.add(Calendar.DAY_OF_YEAR, adjust);
        DateParams h = DateConverter.getInstance().gregorianToHijri(new DateParams(cal));
        return new HijriDate(true, h.getDay(), h.getMonth(), h.getYear(), h.getDayOfWeek());
    }

    /** The Gregorian date of a Hijri date that was moved by adjust days. */
    public static HijriDate toGregorianDate(HijriDate hijri, int adjust) {
        GregorianCalendar cal = DateConverter.getInstance()
                .hijriToGregorian(new DateParams(true, hijri.day, hijri.month, hijri.year)).createGregorianCalendar();
        cal.add(Calendar.DAY_OF_YEAR, -adjust);
        return new HijriDate(cal);
    }

    /** The Gregorian day that toHijriDate and HijriMonth.getHijriDate name the Hijri day/month/year,
     *  with the same adjust. */
    public static GregorianCalendar toGregorianCalendar(int day, int month, int year, int adjust) {
        return toGregorianDate(new HijriDate(true, day, month, year, 0), adjust + 1).toGregorianCalendar();
    }
}
