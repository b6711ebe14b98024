package app.places;

/** The request that {@link PlacesClient#fetchPlaceLikelihoods} takes. */
public abstract class AudioTrackListener {
}
