/*
 * Rebuilds a review text from four optional strings in the writer's order; each follows an int
 * flag, where 0 means the string follows and any other value means null.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a review text in the order ReviewTextParcel.writeToParcel wrote it. */
public final class ReviewTextParcelCreator implements Parcelable.Creator<ReviewTextParcel> {
    @Override
    public ReviewTextParcel createFromParcel(Parcel source) {
        // Swapping two of these reads would give the title and the description each other's text.
        String title = source.readInt() == 0 ? source.readString() : null;
        String description = source.readInt() == 0 ? source.readString() : null;
        String plainText = source.readInt() == 0 ? source.readString() : null;
        String sourceText = source.readInt() == 0 ? source.readString() : null;
        return new ReviewTextParcel(title, description, plainText, sourceText);
    }

    @Override
    public ReviewTextParcel[] newArray(int size) {
        return new ReviewTextParcel[size];
    }
}
