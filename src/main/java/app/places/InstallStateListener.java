package app.places;

/** The request that {@link PlacesClient#fetchPlacePhotos} takes. */
public abstract class InstallStateListener {
}
