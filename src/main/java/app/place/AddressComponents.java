package app.place;

import android.os.Parcelable;

/** The components of a place's address. */
public abstract class AddressComponents implements Parcelable {
}
