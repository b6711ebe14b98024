package app.place;

import android.os.Parcelable;

/** A link to another page of a place's reviews. */
public abstract class Link implements Parcelable {
}
