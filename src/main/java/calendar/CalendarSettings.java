package calendar;

/**
 * Values handed between screens: the city query the country screen gives the city list, and
 * whether the names player stops after the current track.
 */
public final class CalendarSettings {
    public static String query;
    public static boolean stopAfterTrack;

    private CalendarSettings() {
    }
}
