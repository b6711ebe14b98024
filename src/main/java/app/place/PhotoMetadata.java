package app.place;

import android.os.Parcelable;

/** The metadata of one photo of a place. */
public abstract class PhotoMetadata implements Parcelable {
}
