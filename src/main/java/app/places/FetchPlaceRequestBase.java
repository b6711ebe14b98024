/*
 * Abstract view of a place fetch request plus the entry point create(), which returns a
 * FetchPlaceRequestBuilder holding a non-null id and field list. Builder.build() then validates
 * through buildRequest and produces a FetchPlaceRequest whose field list is immutable.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.place.Place.PlaceField;
import app.place.UniqueId;

import com.google.android.libraries.places.internal.eg0;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class FetchPlaceRequestBase implements eg0 {

   @RecentlyNonNull
   public static FetchPlaceRequestBuilder create(@RecentlyNonNull String placeId, @RecentlyNonNull List placeFields) {
      FetchPlaceRequestBuilder builder = new FetchPlaceRequestBuilder();
      // The id is checked before the fields, so when both are null the error names placeId; the
      // session and cancellation tokens are left null.
      if (placeId != null) {
         builder.placeId = placeId;
         if (placeFields != null) {
            builder.placeFields = placeFields;
            return builder;
         } else {
            throw new NullPointerException("Null placeFields");
         }
      } else {
         throw new NullPointerException("Null placeId");
      }
   }

   @RecentlyNonNull
   public abstract List<PlaceField> getPlaceFields();

   @RecentlyNonNull
   public abstract String getPlaceId();

   @RecentlyNullable
   public abstract String getRegionCode();

   @RecentlyNullable
   public abstract UniqueId getSessionToken();

   public abstract static class Builder {
      @RecentlyNonNull
      public final FetchPlaceRequest build() {
         // buildRequest runs twice. The first call validates and supplies the fields. The second
         // builds from the list copied into an immutable list.
         List placeFields = this.buildRequest().placeFields;
         // ImmutableList.copyOf also throws NullPointerException on any null entry, and later
         // edits to the caller's list do not reach the request.
         placeFields = ImmutableList.copyOf(placeFields);
         // Only a FetchPlaceRequestBuilder can be built; any other subclass fails this cast.
         FetchPlaceRequestBuilder builder = (FetchPlaceRequestBuilder)this;
         if (placeFields != null) {
            builder.placeFields = placeFields;
            return this.buildRequest();
         } else {
            throw new NullPointerException("Null placeFields");
         }
      }

      public abstract FetchPlaceRequest buildRequest();
   }
}
