package app.place;

import android.os.Parcelable;

/** The EV charging options of a place. */
public abstract class EvChargeOptions implements Parcelable {
}
