/*
 * Abstract read-only shape of one autocomplete prediction, with accessors for a place ID, bounds,
 * location, distance, rating, several boolean flags, primary, secondary and full text, a matched
 * length, an offset, type codes and terms. Implementations supply every value. getFullText,
 * getTypes and getTerms are marked non-null, and the boolean and int accessors return primitives.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.libraries.places.internal.eg0;

import java.util.List;

import app.place.LocationBias;
import app.place.LocationRestriction;
import app.place.Place;

public abstract class AutocompletePrediction implements eg0 {

    @RecentlyNullable
    public abstract String getPlaceId();

    @RecentlyNullable
    public abstract LocationBias getBounds();

    @RecentlyNullable
    public abstract LocationRestriction getLocation();

    @RecentlyNullable
    public abstract Integer getDistanceMeters();

    @RecentlyNullable
    public abstract Double getRating();

    public abstract boolean isDirectMatch();

    public abstract boolean isFavorite();

    public abstract boolean isSponsored();

    public abstract boolean isSuggested();

    public abstract boolean isPureServiceArea();

    /**
     * Empty base type; concrete builders extend it and declare their own fields.
     */
    public abstract static class Builder {
    }

    @RecentlyNullable
    public abstract String getPrimaryText();

    @RecentlyNullable
    public abstract int getMatchedLength();

    @RecentlyNonNull
    public abstract List<Integer> getTypes();

    @RecentlyNullable
    public abstract String getSecondaryText();

    @RecentlyNonNull
    public abstract String getFullText();

    public abstract int getOffset();

    @RecentlyNonNull
    public abstract List<Place.PlaceField> getTerms();
}
