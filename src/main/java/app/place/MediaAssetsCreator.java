/*
 * Rebuilds a MediaAssets from a Parcel by reading its fields in exactly the order
 * MediaAssets.writeToParcel writes them.
 */
package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaAssetsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel source) {
    // Java evaluates arguments left to right, so each readInt flag is read just before its string.
    // A flag of 0 reads the string; any other value gives null and reads nothing more.
    return new MediaAssets(((MediaAsset) source.readParcelable(MediaAssetHolder.class.getClassLoader())), ((MediaAsset) source.readParcelable(MediaAssetHolder.class.getClassLoader())), ((MediaAsset) source.readParcelable(MediaAssetHolder.class.getClassLoader())), ((MediaAsset) source.readParcelable(MediaAssetHolder.class.getClassLoader())), ((Uri) source.readParcelable(MediaAssetHolder.class.getClassLoader())), source.readInt() == 0 ? source.readString() : null, source.readInt() == 0 ? source.readString() : null);
  }

  @Override
  public final Object[] newArray(final int size) {
    return new MediaAssets[size];
  }
}
