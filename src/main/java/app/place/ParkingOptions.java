package app.place;

import android.os.Parcelable;

/** The parking options of a place. */
public abstract class ParkingOptions implements Parcelable {
}
