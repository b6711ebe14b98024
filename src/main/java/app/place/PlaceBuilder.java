package app.place;

import android.net.Uri;

/** Builds a place review from its rating, its author and the optional texts and links. */
public final class PlaceBuilder {
    public final double rating;
    public final Attribution author;
    public String text;
    public String originalText;
    public String textLanguage;
    public String originalTextLanguage;
    public String time;
    public String relativeTime;
    public Uri flagUri;
    public Uri linkUri;

    private PlaceBuilder(double rating, Attribution author) {
        this.rating = rating;
        this.author = author;
    }

    public static PlaceBuilder create(double rating, Attribution author) {
        return new PlaceBuilder(rating, author);
    }

    public Review build() {
        return new Review(this);
    }
}
