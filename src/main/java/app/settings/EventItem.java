package app.settings;

/**
 * One row of the bundled events database: the title in the app's language, the Hijri day and
 * month as text, the ismain flag (1 marks a recurring main event) and the link.
 */
public final class EventItem {
    public final String name;
    public final String day;
    public final String month;
    public final int recurring;
    public final String url;

    public EventItem(String name, String day, String month, int recurring, String url) {
        this.name = name;
        this.day = day;
        this.month = month;
        this.recurring = recurring;
        this.url = url;
    }
}
