package app.place;

import android.os.Parcelable;

/** The counts and text of a review post: its resource name, rating, rating count and text. */
public abstract class ReviewPostParcelBase implements Parcelable {
    public final String reviewPostResourceName;
    public final Integer rating;
    public final Integer userRatingCount;
    public final String text;
    public final String textLanguageCode;

    public ReviewPostParcelBase(String reviewPostResourceName, Integer rating, Integer userRatingCount,
            String text, String textLanguageCode) {
        this.reviewPostResourceName = reviewPostResourceName;
        this.rating = rating;
        this.userRatingCount = userRatingCount;
        this.text = text;
        this.textLanguageCode = textLanguageCode;
    }
}
