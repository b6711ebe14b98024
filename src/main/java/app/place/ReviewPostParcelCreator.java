/*
 * Rebuilds a review post from five optional values; each is read as an int flag and then, only
 * when the flag is 0, as the value itself.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a review post in the order ReviewPostParcel.writeToParcel wrote it. */
public final class ReviewPostParcelCreator implements Parcelable.Creator<ReviewPostParcel> {
    @Override
    public ReviewPostParcel createFromParcel(Parcel source) {
        String name = source.readInt() == 0 ? source.readString() : null;
        // For example, flag 0 then 4 gives rating 4, while flag 1 gives null, and the next read is
        // already the count's flag.
        Integer rating = source.readInt() == 0 ? source.readInt() : null;
        Integer userRatingCount = source.readInt() == 0 ? source.readInt() : null;
        String text = source.readInt() == 0 ? source.readString() : null;
        String textLanguageCode = source.readInt() == 0 ? source.readString() : null;
        return new ReviewPostParcel(name, rating, userRatingCount, text, textLanguageCode);
    }

    @Override
    public ReviewPostParcel[] newArray(int size) {
        return new ReviewPostParcel[size];
    }
}
