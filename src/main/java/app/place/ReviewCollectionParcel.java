/*
 * Parcelable review collection that writes a review, three lists and three optional values. Each
 * optional value is led by a flag int, where 1 means null and 0 means the value follows.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.Instant;
import java.util.List;

public final class ReviewCollectionParcel extends ReviewCollectionBase {
  public static final Parcelable.Creator<ReviewCollectionParcel> CREATOR = new ReviewCollectionParcelCreator();

  public ReviewCollectionParcel(final Review.ReviewBuilder review,
                                final List texts, final List links, final List media,
                                final Boolean hasNextPage, final Instant startTime,
                                final Instant endTime) {
    super(review, texts, links, media, hasNextPage, startTime, endTime);
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    dest.writeParcelable(review, flags);
    dest.writeList(texts);
    dest.writeList(links);
    dest.writeList(media);
    // A present hasNextPage takes two ints: the 0 flag, then 1 for true or 0 for false. Null takes
    // just the single 1.
    if (hasNextPage == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(hasNextPage ? 1 : 0);
    }
    if (startTime == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // Instant is written through Java serialization, so a reader must use readSerializable at
      // this exact position for startTime and endTime.
      dest.writeSerializable(startTime);
    }
    if (endTime == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(endTime);
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
