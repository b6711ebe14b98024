package app.calendar;

/** Whether the names player's play button waits to be reset to "play". */
public final class CalendarPreferences {
    public static Boolean pendingPlayButtonReset = Boolean.FALSE;

    private CalendarPreferences() {
    }
}
