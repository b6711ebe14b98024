package app.place;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.model.LatLng;

/** A circular area that can be used both as a {@link LocationBias} and as a {@link LocationRestriction}. */
public abstract class CircularBounds implements LocationBias, LocationRestriction, Parcelable {
  /** Returns the center of the circular area. */
  @RecentlyNonNull
  public abstract LatLng getCenter();

  /** Returns the radius of the circular area. */
  public abstract double getRadius();
}
