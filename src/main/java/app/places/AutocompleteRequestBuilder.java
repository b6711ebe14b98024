/*
 * Holds in public mutable fields every value that AutocompleteRequestBase.Builder.build() reads to
 * make a FindAutocompletePredictionsRequest; the class has no logic of its own.
 */
package app.places;

import app.place.LocationBias;
import app.place.LocationRestriction;
import app.place.UniqueId;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

public final class AutocompleteRequestBuilder extends AutocompleteRequestBase.Builder {
   // 1 once pureServiceAreaBusinessesIncluded has been set, 0 otherwise.
   public byte state;
   /**
    * Passed last to the request constructor and may stay null.
    */
   public CancellationToken cancellationToken;
   /**
    * Raw list; build() replaces it with an immutable copy.
    */
   public List countries;
   public boolean pureServiceAreaBusinessesIncluded;
   public String query;
   public LocationBias locationBias;
   public LocationRestriction locationRestriction;
   public LatLng origin;
   public UniqueId sessionToken;
   public Integer maxResults;
   public List typesFilter;
   public String inputHint;
}
