/*
 * Immutable wrapper around one place; its equality, hash and text are taken from that place alone.
 */
package app.places;

import dramerex.BuilderJoin;

import app.place.Place;
import app.place.PlaceData;

public final class FetchPlaceResponse extends PlaceResultBase {
   public final PlaceData place;

   /**
    * No null check here, yet equals, hashCode and toString all need place to be non-null.
    */
   public FetchPlaceResponse(PlaceData place) {
      this.place = place;
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PlaceResultBase) {
         PlaceResultBase that = (PlaceResultBase)other;
         // Matches any PlaceResultBase whose place is equal, not only a FetchPlaceResponse.
         return this.place.equals(that.getPlace());
      } else {
         return false;
      }
   }

   public final Place getPlace() {
      return this.place;
   }

   public final int hashCode() {
      return this.place.hashCode() ^ 1000003;
   }

   public final String toString() {
      String text = this.place.toString();
      // The 26 is the length of "FetchPlaceResponse{place=" (25) plus "}" (1).
      return BuilderJoin.join(new StringBuilder(text.length() + 26), "FetchPlaceResponse{place=", text, "}");
   }
}
