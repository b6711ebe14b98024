// Stand-in for the Places SDK's entry point and its client.
package app.places;

import android.content.Context;

import app.place.LocationBias;
import app.place.LocationRestriction;
import app.place.Place;
import app.place.PlaceData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.internal.PlaceList;
import com.google.android.libraries.places.internal.lg0;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Sets Places up once per process with an API key, and creates the clients.
 */
public final class PlacesInitializer {
    private static volatile String apiKey;

    public static boolean isInitialized() {
        return apiKey != null;
    }

    /** An empty key is refused, as the SDK refuses it. */
    public static void initialize(Context context, String key) {
        if (key == null || key.trim().isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        // Only the key is kept; unlike Places.initialize, the context is not used.
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new Client();
    }

    /** At most this many predictions answer one autocomplete query. */
    static final int MAX_PREDICTIONS = 5;

    static final class Client implements PlacesClient {
        @Override
        public Task fetchPlace(FetchPlaceRequest request) {
            // Places come from the bundled PlaceList by id, not from the Places service, and the
            // returned task is already complete; an unknown id fails with
            // IllegalArgumentException.
            PlaceList.Entry entry = PlaceList.byId(request.getPlaceId());
            if (entry == null) {
                return Tasks.forException(new IllegalArgumentException("No place with id " + request.getPlaceId()));
            }
            return Tasks.forResult(new FetchPlaceResponse(toPlace(entry)));
        }

        @Override
        public Task findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            double lat = request.origin != null ? request.origin.latitude : Double.NaN;
            double lng = request.origin != null ? request.origin.longitude : Double.NaN;
            // Predictions come from a local PlaceList search, not the service; as with the SDK, a
            // prediction carries a distance only when the request has an origin.
            List<PlaceList.Entry> entries = PlaceList.search(request.query, null, lat, lng, MAX_PREDICTIONS);
            ImmutableList.Builder<AutocompletePrediction> predictions = ImmutableList.builder();
            for (PlaceList.Entry entry : entries) {
                Integer distance = Double.isNaN(lat) ? null : (int) Math.round(entry.distanceTo(lat, lng));
                predictions.add(new Prediction(entry, distance));
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions.build()));
        }

        @Override
        public Task findAutocompletePredictionsAsync(FindAutocompletePredictionsRequest request, lg0 options) {
            return findAutocompletePredictions(request);
        }

        @Override
        public Task fetchPlacePhotoAsync(FetchPlaceRequest request, lg0 options) {
            return fetchPlace(request);
        }

        @Override
        public Task fetchPlaceLegacy(FetchPhotoRequest request) {
            return unsupported("photos");
        }

        @Override
        public Task fetchPlaceDetails(AccountUtils request) {
            return unsupported("text search");
        }

        @Override
        public Task fetchPlacePhotos(InstallStateListener request) {
            return unsupported("nearby search");
        }

        @Override
        public Task fetchPlaceLikelihoods(AudioTrackListener request) {
            return unsupported("place likelihoods");
        }

        @Override
        public Task findCurrentPlaceLegacy(FindCurrentPlaceRequest request) {
            return unsupported("current place");
        }

        @Override
        public Task fetchPlaceMetadataAsync(FetchResolvedPhotoUriRequest request, lg0 options) {
            return unsupported("photo addresses");
        }

        @Override
        public Task isOpen(PlaceLikelihoodBase request) {
            return unsupported("opening hours");
        }

        @Override
        public Task fetchPlaceUpdates(ConnectionException request) {
            return unsupported("media");
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }

        /**
         * Each request sent here fails at once with UnsupportedOperationException, where the
         * Places client would ask the service.
         */
        private static Task unsupported(String what) {
            return Tasks.forException(new UnsupportedOperationException("No " + what + " without the Places service"));
        }
    }

    /**
     * Only id, name, address, location and one type are set, whatever fields the request names.
     */
    static PlaceData toPlace(PlaceList.Entry entry) {
        app.place.PlaceBuilderImpl builder = Place.builder();
        builder.id = entry.id;
        builder.displayName = entry.name;
        builder.formattedAddress = entry.address;
        builder.location = new LatLng(entry.latitude, entry.longitude);
        builder.placeTypes = Collections.singletonList(entry.type);
        return (PlaceData) builder.build();
    }

    /** One prediction: the place's name as its main text and its address as the rest. */
    static final class Prediction extends AutocompletePrediction {
        final PlaceList.Entry entry;
        final Integer distanceMeters;

        Prediction(PlaceList.Entry entry, Integer distanceMeters) {
            this.entry = entry;
            this.distanceMeters = distanceMeters;
        }

        @Override
        public String getPlaceId() {
            return entry.id;
        }

        @Override
        public LocationBias getBounds() {
            return null;
        }

        @Override
        public LocationRestriction getLocation() {
            return null;
        }

        @Override
        public Integer getDistanceMeters() {
            return distanceMeters;
        }

        @Override
        public Double getRating() {
            return null;
        }

        @Override
        public boolean isDirectMatch() {
            return false;
        }

        @Override
        public boolean isFavorite() {
            return false;
        }

        @Override
        public boolean isSponsored() {
            return false;
        }

        @Override
        public boolean isSuggested() {
            return false;
        }

        @Override
        public boolean isPureServiceArea() {
            return false;
        }

        @Override
        public String getPrimaryText() {
            return entry.name;
        }

        @Override
        public int getMatchedLength() {
            return 0;
        }

        @Override
        public List<Integer> getTypes() {
            return Collections.emptyList();
        }

        @Override
        public String getSecondaryText() {
            return entry.address;
        }

        @Override
        public String getFullText() {
            return entry.name + ", " + entry.address;
        }

        @Override
        public int getOffset() {
            return 0;
        }

        @Override
        public List<Place.PlaceField> getTerms() {
            return Collections.emptyList();
        }
    }
}
