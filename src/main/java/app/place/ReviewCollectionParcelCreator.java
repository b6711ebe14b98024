/*
 * Rebuilds a review page from seven values, read in the writer's exact order because a parcel
 * keeps no field names.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.Instant;
import java.util.List;

/** Reads a review page in the order ReviewCollectionParcel.writeToParcel wrote it. */
public final class ReviewCollectionParcelCreator implements Parcelable.Creator<ReviewCollectionParcel> {
    @Override
    public ReviewCollectionParcel createFromParcel(Parcel source) {
        // This class's loader lets the parcelable review and the list elements be resolved from
        // their stored class names.
        ClassLoader loader = ReviewCollectionParcel.class.getClassLoader();
        Review.ReviewBuilder review = source.readParcelable(loader);
        List texts = source.readArrayList(loader);
        List links = source.readArrayList(loader);
        List media = source.readArrayList(loader);
        // Each optional value follows an int flag: 0 means a value follows, and anything else
        // means null with nothing more read; for example, flags 0 then 1 give true.
        Boolean hasNextPage = source.readInt() == 0 ? source.readInt() != 0 : null;
        Instant startTime = source.readInt() == 0 ? (Instant) source.readSerializable() : null;
        Instant endTime = source.readInt() == 0 ? (Instant) source.readSerializable() : null;
        return new ReviewCollectionParcel(review, texts, links, media, hasNextPage, startTime, endTime);
    }

    @Override
    public ReviewCollectionParcel[] newArray(int size) {
        return new ReviewCollectionParcel[size];
    }
}
