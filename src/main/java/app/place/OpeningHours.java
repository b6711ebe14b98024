package app.place;

import android.os.Parcelable;

/** The opening hours of a place. */
public abstract class OpeningHours implements Parcelable {
}
