package app.names;

/** What a greeting-card home card shows: its background image, title and subtitle. */
public final class CardContent {
    public int image;
    public String title;
    public String subtitle;

    public CardContent(int image, String title, String subtitle) {
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }
}
