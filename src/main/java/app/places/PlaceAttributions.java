/*
 * Abstract source of a non-null list of ReviewText entries exposed as attributions.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;

import app.place.ReviewText;

import java.util.List;

public abstract class PlaceAttributions {
   @RecentlyNonNull
   public abstract List<ReviewText> getAttributions();
}
