package app.places;

/** The request that {@link PlacesClient#fetchPlaceDetails} takes. */
public abstract class AccountUtils {
}
