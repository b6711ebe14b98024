/*
 * Holds one media image's address together with its width and height; getUri returns the address,
 * and writeToParcel writes the address, then width, then height, the order a reader must follow.
 */
package app.place;

import android.os.Parcel;

/** A media image as read back from a parcel. */
public final class MediaAssetHolder extends MediaAsset {
    public final String uri;
    public final int width;
    public final int height;

    public MediaAssetHolder(String uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
