package app.place;

import android.os.Parcelable;

/** The generated summary of amenities near an EV charger. */
public abstract class EvChargeAmenitySummary implements Parcelable {
}
