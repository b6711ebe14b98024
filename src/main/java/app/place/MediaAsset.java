package app.place;

import android.os.Parcelable;

/** One image of a media item: its address and its size in pixels. */
public abstract class MediaAsset implements Parcelable {
    public abstract String getUri();

    public abstract int getWidth();

    public abstract int getHeight();
}
