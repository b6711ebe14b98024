/*
 * Abstract result holding a list of places, marked non-null, and a list of attributions that may
 * be null.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.util.List;

import app.place.MediaListHolder;
import app.place.Place;

public abstract class PlaceSearchResult {

    @RecentlyNonNull
    public abstract List<Place> getPlaces();

    @RecentlyNullable
    public abstract List<MediaListHolder> getAttributions();

}
