package app.place;

import android.os.Parcelable;

import java.time.Duration;

/** One leg of a route to a place: how long it takes and how far it is. */
public abstract class RouteLegValue implements Parcelable {
    public abstract Duration getDuration();

    public abstract int getDistanceMeters();
}
