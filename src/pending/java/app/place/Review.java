package app.place;

import android.os.Parcelable;

/** One review of a place. */
public abstract class Review implements Parcelable {
}
