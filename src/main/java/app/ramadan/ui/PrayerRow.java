package app.ramadan.ui;

/**
 * Data object for a single row in the Ramadan timetable.
 *
 * Simple POJO holding all prayer-time fields for one day.
 */
public final class PrayerRow {

    /**
     * Both adapters call toString() on these fields, so a null field throws while binding a row.
     */
    public String hijri;
    public String date;
    public String suhoor;
    public String iftaar;
    public String day;

}
