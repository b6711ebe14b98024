/*
 * Describes an autocomplete predictions request through abstract getters and builds the concrete
 * FindAutocompletePredictionsRequest from a mutable AutocompleteRequestBuilder. builder() returns
 * a builder with both lists, the flag and state preset; the other fields start null.
 * Builder.build() freezes both lists, stores the frozen copies back into that same builder, then
 * passes every builder field except state to the request constructor. Because the builder is
 * shared mutable state, it still holds the immutable lists after build() returns.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.place.LocationBias;
import app.place.LocationRestriction;
import app.place.UniqueId;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.internal.eg0;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public abstract class AutocompleteRequestBase implements eg0 {

   @RecentlyNonNull
   public static AutocompleteRequestBuilder builder() {
      AutocompleteRequestBuilder builder = new AutocompleteRequestBuilder();
      // Both lists start empty rather than null, so build() passes its not-set checks even when
      // the caller never supplies countries or types.
      builder.countries = new ArrayList();
      builder.typesFilter = new ArrayList();
      // Presetting the flag and marking state as 1 counts pureServiceAreaBusinessesIncluded as
      // set, so a fresh builder can be built with no further calls.
      builder.pureServiceAreaBusinessesIncluded = false;
      builder.state = 1;
      return builder;
   }

   @RecentlyNonNull
   public abstract List<String> getCountries();

   @RecentlyNullable
   public abstract Integer getMaxResults();

   @RecentlyNullable
   public abstract LocationBias getLocationBias();

   @RecentlyNullable
   public abstract LocationRestriction getLocationRestriction();

   @RecentlyNullable
   public abstract LatLng getOrigin();

   @RecentlyNullable
   public abstract String getQuery();

   @RecentlyNullable
   public abstract String getInputHint();

   @RecentlyNullable
   public abstract UniqueId getSessionToken();

   @RecentlyNonNull
   public abstract List<String> getTypesFilter();

   /**
    * Primitive, so it is never null; builder() starts it at false.
    */
   public abstract boolean getPureServiceAreaBusinessesIncluded();

   /**
    * build() casts this to AutocompleteRequestBuilder, so only that subclass can be built; any
    * other subclass fails the cast with ClassCastException.
    */
   public abstract static class Builder {
      @RecentlyNonNull
      public final FindAutocompletePredictionsRequest build() {
         AutocompleteRequestBuilder builder = (AutocompleteRequestBuilder)this;
         // Each list goes through three steps. An unset list throws IllegalStateException. The
         // list is then copied into an immutable list, and a null result throws NullPointerException.
         // countries is handled first, so when both lists are bad only countries is reported.
         List values = builder.countries;
         if (values != null) {
            // ImmutableList.copyOf also throws NullPointerException if any country entry is null,
            // and later edits to the caller's list no longer reach the request.
            values = ImmutableList.copyOf(values);
            if (values != null) {
               // Writing the copy back leaves the builder holding the immutable list instead of
               // the caller's list.
               builder.countries = values;
               values = builder.typesFilter;
               if (values != null) {
                  values = ImmutableList.copyOf(values);
                  if (values != null) {
                     builder.typesFilter = values;
                     // At this point both lists are non-null, so the request is created exactly
                     // when state is 1, and the fallback below runs only when state is not 1.
                     if (builder.state == 1) {
                        List countries = builder.countries;
                        if (countries != null) {
                           // values holds the typesFilter copied into an immutable list. The query, bias,
                           // restriction, origin, session, maxResults, inputHint and token may be
                           // null.
                           return new FindAutocompletePredictionsRequest(builder.query, builder.locationBias, builder.locationRestriction, builder.origin, countries, builder.sessionToken, values, builder.maxResults, builder.inputHint, builder.pureServiceAreaBusinessesIncluded, builder.cancellationToken);
                        }
                     }

                     // With both lists already set, the message can name only
                     // pureServiceAreaBusinessesIncluded, and only when state is 0, giving
                     // "Missing required properties: pureServiceAreaBusinessesIncluded".
                     StringBuilder missing = new StringBuilder();
                     if (builder.countries == null) {
                        missing.append(" countries");
                     }

                     if (builder.typesFilter == null) {
                        missing.append(" typesFilter");
                     }

                     if (builder.state == 0) {
                        missing.append(" pureServiceAreaBusinessesIncluded");
                     }

                     throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                  } else {
                     throw new NullPointerException("Null typesFilter");
                  }
               } else {
                  throw new IllegalStateException("Property \"typesFilter\" has not been set");
               }
            } else {
               throw new NullPointerException("Null countries");
            }
         } else {
            throw new IllegalStateException("Property \"countries\" has not been set");
         }
      }
   }
}
