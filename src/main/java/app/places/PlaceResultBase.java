/*
 * Abstract result exposing one place that is annotated as never null.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;

import app.place.Place;

public abstract class PlaceResultBase {
   @RecentlyNonNull
   public abstract Place getPlace();
}
