/*
 * Parcelable form of ReviewSummary that writes its six fields in declaration order. Each string
 * goes behind a flag int (1 for null, 0 when the string follows), and each Uri goes through
 * writeParcelable.
 */
package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ReviewSummaryParcel extends ReviewSummary {
  public static final Parcelable.Creator<ReviewSummaryParcel> CREATOR = new ReviewSummaryParcelCreator();

  public ReviewSummaryParcel(String text, String textLanguageCode, Uri flagContentUri, String disclosureText, String disclosureTextLanguageCode, Uri reviewsUri) {
    super(text, textLanguageCode, flagContentUri, disclosureText, disclosureTextLanguageCode, reviewsUri);
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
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
    // writeParcelable records a null Uri by itself, so Uris need no flag. The reader must call
    // readParcelable at this exact position in the sequence.
    dest.writeParcelable(flagContentUri, flags);
    if (disclosureText == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(disclosureText);
    }
    if (disclosureTextLanguageCode == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(disclosureTextLanguageCode);
    }
    dest.writeParcelable(reviewsUri, flags);
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
