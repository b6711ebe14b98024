/*
 * Rebuilds a review summary from four optional strings and two addresses, read in the same order
 * the writer used.
 */
package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads a review summary in the order ReviewSummaryParcel.writeToParcel wrote it. */
public final class ReviewSummaryParcelCreator implements Parcelable.Creator<ReviewSummaryParcel> {
    @Override
    public ReviewSummaryParcel createFromParcel(Parcel source) {
        // readParcelable needs Uri's own loader to resolve the stored class name of each address.
        ClassLoader loader = Uri.class.getClassLoader();
        String text = source.readInt() == 0 ? source.readString() : null;
        String textLanguageCode = source.readInt() == 0 ? source.readString() : null;
        // The addresses carry their own null marker from writeParcelable, so unlike the strings
        // they have no 0 flag before them.
        Uri flagContentUri = source.readParcelable(loader);
        String disclosureText = source.readInt() == 0 ? source.readString() : null;
        String disclosureTextLanguageCode = source.readInt() == 0 ? source.readString() : null;
        Uri reviewsUri = source.readParcelable(loader);
        return new ReviewSummaryParcel(text, textLanguageCode, flagContentUri, disclosureText,
                disclosureTextLanguageCode, reviewsUri);
    }

    @Override
    public ReviewSummaryParcel[] newArray(int size) {
        return new ReviewSummaryParcel[size];
    }
}
