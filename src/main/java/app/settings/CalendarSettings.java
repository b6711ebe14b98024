package app.settings;

/** How the hijri calendar is corrected; 0 applies the built-in corrections. */
public final class CalendarSettings {
    public static int correctionMode;

    private CalendarSettings() {
    }
}
