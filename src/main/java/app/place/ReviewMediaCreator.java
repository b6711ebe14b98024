/*
 * Rebuilds a ReviewMedia from a Parcel by reading first a list, then a Uri, both with
 * MediaListHolder's class loader. This order must match the writer.
 */
package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ReviewMediaCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel source) {
    return new ReviewMedia(source.readArrayList(MediaListHolder.class.getClassLoader()), ((Uri) source.readParcelable(MediaListHolder.class.getClassLoader())));
  }

  @Override
  public final Object[] newArray(final int size) {
    return new ReviewMedia[size];
  }
}
