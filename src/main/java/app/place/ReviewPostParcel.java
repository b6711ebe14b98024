/*
 * Parcelable review post with five optional values, each written as a flag int followed by the
 * value only when it is present.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReviewPostParcel extends ReviewPostParcelBase {
  public static final Parcelable.Creator<ReviewPostParcel> CREATOR = new ReviewPostParcelCreator();

  public ReviewPostParcel(final String reviewPostResourceName, final Integer rating,
                          final Integer userRatingCount, final String text, final String textLanguageCode) {
    super(reviewPostResourceName, rating, userRatingCount, text, textLanguageCode);
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    // Flag 1 marks null and writes no value; flag 0 is followed by the value. For example, a null
    // rating writes just 1, while a rating of 4 writes 0 and then 4.
    if (reviewPostResourceName == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(reviewPostResourceName);
    }
    if (rating == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // writeInt unboxes the Integer, which is why the null check has to come first.
      dest.writeInt(rating);
    }
    if (userRatingCount == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(userRatingCount);
    }
    if (text == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(text);
    }
    if (textLanguageCode == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(textLanguageCode);
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
