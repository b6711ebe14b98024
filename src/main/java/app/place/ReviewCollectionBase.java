/*
 * Holds one page of a review's data in final fields that are set once in the constructor; the
 * three raw lists are kept as passed, and hasNextPage and both times are boxed so each can be
 * null.
 */
package app.place;

import android.os.Parcelable;

import java.time.Instant;
import java.util.List;

/** One page of a review's texts, links and media, with the time span it covers. */
public abstract class ReviewCollectionBase implements Parcelable {
    public final Review.ReviewBuilder review;
    public final List texts;
    public final List links;
    public final List media;
    public final Boolean hasNextPage;
    public final Instant startTime;
    public final Instant endTime;

    public ReviewCollectionBase(Review.ReviewBuilder review, List texts, List links, List media,
            Boolean hasNextPage, Instant startTime, Instant endTime) {
        this.review = review;
        this.texts = texts;
        this.links = links;
        this.media = media;
        this.hasNextPage = hasNextPage;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
