/*
 * Abstract view with an optional place and place id and a primitive timestamp that cannot be null;
 * its nested Builder is empty.
 */
package app.places;

import androidx.annotation.RecentlyNullable;

import app.place.Place;

import com.google.android.libraries.places.internal.eg0;

public abstract class PlaceLikelihoodBase implements eg0 {
   @RecentlyNullable
   public abstract Place getPlace();

   @RecentlyNullable
   public abstract String getPlaceId();

   public abstract long getTimestamp();

   public abstract static class Builder {
   }
}
