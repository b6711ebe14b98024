package app.names;

/** What the Ramadan prayer-times home card shows and shares: title, date and three times. */
public final class NameOrder {
    public final String title;
    public final String date;
    public final String suhoor;
    public final String fajr;
    public final String iftaar;

    public NameOrder(String title, String date, String suhoor, String fajr, String iftaar) {
        this.title = title;
        this.date = date;
        this.suhoor = suhoor;
        this.fajr = fajr;
        this.iftaar = iftaar;
    }
}
