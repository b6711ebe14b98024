/*
 * Mutable builder for the place fetch fields; buildRequest turns them into a FetchPlaceRequest or
 * reports every missing required field.
 */
package app.places;

import app.place.UniqueId;

import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

public final class FetchPlaceRequestBuilder extends FetchPlaceRequestBase.Builder {
   public CancellationToken cancellationToken;
   public String placeId;
   public List placeFields;
   public UniqueId sessionToken;

   /**
    * Only placeId and placeFields are required; the session and cancellation tokens may be null.
    */
   public final FetchPlaceRequest buildRequest() {
      String id = this.placeId;
      if (id != null) {
         List fields = this.placeFields;
         if (fields != null) {
            return new FetchPlaceRequest(id, fields, this.sessionToken, this.cancellationToken);
         }
      }

      // Both checks run, so when both are null the message is "Missing required properties:
      // placeId placeFields".
      StringBuilder missing = new StringBuilder();
      if (this.placeId == null) {
         missing.append(" placeId");
      }

      if (this.placeFields == null) {
         missing.append(" placeFields");
      }

      throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
   }
}
