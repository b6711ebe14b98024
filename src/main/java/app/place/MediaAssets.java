/*
 * Parcelable bundle of four media assets, a video URI, a title and a description. writeToParcel
 * writes them in a fixed order, and MediaAssetsCreator, reached through CREATOR, reads them back
 * in that same order.
 */
package app.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaAssets extends MediaAssetsBase {
  public static final Parcelable.Creator<MediaAssets> CREATOR = new MediaAssetsCreator();

  public MediaAssets(final MediaAsset original, final MediaAsset compressed,
                     final MediaAsset thumbnail, final MediaAsset preview, final Uri videoUri, final String title,
                     final String description) {
    super(original, compressed, thumbnail, preview, videoUri, title, description);
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    dest.writeParcelable(original, flags);
    dest.writeParcelable(compressed, flags);
    dest.writeParcelable(thumbnail, flags);
    dest.writeParcelable(preview, flags);
    dest.writeParcelable(videoUri, flags);
    // Each nullable string is preceded by a flag int: 1 means null and nothing follows, 0 means
    // the string comes next, and the reader treats only 0 as present.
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
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
