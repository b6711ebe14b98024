/*
 * Abstract, deprecated view exposing a non-null list of PlaceField values; it implements eg0 and
 * carries an empty deprecated builder.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;

import app.place.Place.PlaceField;

import com.google.android.libraries.places.internal.eg0;

import java.util.List;

@Deprecated
public abstract class PlaceFieldsBase implements eg0 {
   @RecentlyNonNull
   public abstract List<PlaceField> getPlaceFields();

   @Deprecated
   public abstract static class LegacyBuilder {
   }
}
