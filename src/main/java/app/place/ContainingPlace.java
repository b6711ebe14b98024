package app.place;

import android.os.Parcelable;

/** A place that contains this place. */
public abstract class ContainingPlace implements Parcelable {
}
