package app.place;

import android.os.Parcelable;

/** One image of a media item: its address. */
public abstract class MediaAsset implements Parcelable {
    public abstract String getUri();
}
