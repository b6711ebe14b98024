package app.place;

import android.os.Parcelable;

/** The postal address of a place. */
public abstract class PostalAddress implements Parcelable {
}
