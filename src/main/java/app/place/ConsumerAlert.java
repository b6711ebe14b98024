package app.place;

import android.os.Parcelable;

/** A consumer alert shown for a place. */
public abstract class ConsumerAlert implements Parcelable {
}
