package converter;

/** The calendar ("Hijri" or "Greogorian") the date converter opens with. */
public final class CalendarPreferences {
    public static String selectedCalendar;

    private CalendarPreferences() {
    }
}
