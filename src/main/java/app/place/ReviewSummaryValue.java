package app.place;

import android.net.Uri;
import android.os.Parcelable;

/** The generated summary of a place's reviews, with its disclosure text and links. */
public abstract class ReviewSummaryValue implements Parcelable {
    public abstract String getText();

    public abstract String getTextLanguageCode();

    public abstract Uri getFlagContentUri();

    public abstract String getDisclosureText();

    public abstract String getDisclosureTextLanguageCode();

    public abstract Uri getReviewsUri();
}
