/*
 * Parcelable review text that writes title, description, plain text and source text in that order.
 * Each is a flag int: 1 for null, or 0 followed by the string.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReviewTextParcel extends ReviewTextParcelBase {
  public static final Parcelable.Creator<ReviewTextParcel> CREATOR = new ReviewTextParcelCreator();

  public ReviewTextParcel(final String title, final String description,
                          final String plainText, final String sourceText) {
    super(title, description, plainText, sourceText);
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    // The reader must read flags and strings in this same order. A null title writes one int; a
    // non-null title writes two items.
    if (title == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(title);
    }
    if (description == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(description);
    }
    if (plainText == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(plainText);
    }
    if (sourceText == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(sourceText);
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
