/*
 * A parcelable review whose fields are copied once from a builder and then written to a parcel in
 * a fixed order: the rating, three author strings, six texts and times, and two addresses.
 */
package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One review of a place. */
public final class Review implements Parcelable {
    public final double rating;
    public final Attribution author;
    public final String text;
    public final String originalText;
    public final String textLanguage;
    public final String originalTextLanguage;
    public final String time;
    public final String relativeTime;
    public final Uri flagUri;
    public final Uri linkUri;

    /**
     * Each value is taken from the builder as it is at this moment, so later changes to the
     * builder's fields do not reach this review.
     */
    Review(PlaceBuilder builder) {
        rating = builder.rating;
        author = builder.author;
        text = builder.text;
        originalText = builder.originalText;
        textLanguage = builder.textLanguage;
        originalTextLanguage = builder.originalTextLanguage;
        time = builder.time;
        relativeTime = builder.relativeTime;
        flagUri = builder.flagUri;
        linkUri = builder.linkUri;
    }

    /** The review post that a page of review texts, links and media belongs to. */
    public abstract static class ReviewBuilder implements Parcelable {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(rating);
        // The author is flattened into its name, address and photo address, so a reader must
        // rebuild it from these three strings in this order.
        dest.writeString(author.name);
        dest.writeString(author.uri);
        dest.writeString(author.photoUri);
        dest.writeString(text);
        dest.writeString(originalText);
        dest.writeString(textLanguage);
        dest.writeString(originalTextLanguage);
        dest.writeString(time);
        dest.writeString(relativeTime);
        // writeParcelable records the Uri's class before its contents, and a null Uri leaves only
        // a null marker.
        dest.writeParcelable(flagUri, flags);
        dest.writeParcelable(linkUri, flags);
    }
}
