package app.place;

import android.os.Parcelable;

/** The map links of a place: directions, reviews, photos. */
public abstract class GoogleMapsLinks implements Parcelable {
}
