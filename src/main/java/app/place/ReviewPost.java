package app.place;

/** One review post of a place, as the place's review search returns it. */
public abstract class ReviewPost {
    public abstract String getReviewPostResourceName();

    public abstract Author getAuthor();

    public abstract Integer getRating();

    public abstract String getText();

    public abstract String getTextLanguageCode();

    public abstract String getOriginalText();

    public abstract String getOriginalTextLanguageCode();

    public abstract String getLastUpdateTime();

    public abstract String getLastUpdateTimeLanguageCode();

    public abstract String getGoogleMapsUrl();

    public abstract String getFlagContentUrl();

    public abstract VisitDate getVisitDate();
}
