package app.place;

import android.os.Parcelable;

/** A place inside a larger place, such as a terminal of an airport. */
public abstract class SubDestination implements Parcelable {
}
