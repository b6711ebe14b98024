/*
 * Immutable response that wraps a non-null list of autocomplete predictions. getAttributions
 * exposes that list, and equals, hashCode and toString are all based on it.
 */
package app.places;

import com.google.common.collect.ImmutableList;

import java.util.List;


public final class FindAutocompletePredictionsResponse extends PlaceAttributions {
    public final List autocompletePredictions;

    /**
     * Rejects null with NullPointerException("Null autocompletePredictions"), which lets the other
     * methods use the list without checks.
     */
    public FindAutocompletePredictionsResponse(ImmutableList autocompletePredictions) {
        if (autocompletePredictions == null) {
            throw new NullPointerException("Null autocompletePredictions");
        } else {
            this.autocompletePredictions = autocompletePredictions;
        }
    }

    @Override
    public final List getAttributions() {
        return this.autocompletePredictions;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof PlaceAttributions) {
            PlaceAttributions attributions = (PlaceAttributions) o;
            return this.autocompletePredictions.equals(attributions.getAttributions());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ this.autocompletePredictions.hashCode();
    }

    @Override
    public final String toString() {
        String ap = this.autocompletePredictions.toString();
        // 61 is the 60-character prefix plus the closing brace, so this capacity is exact.
        StringBuilder builder = new StringBuilder(ap.length() + 61);
        builder.append("FindAutocompletePredictionsResponse{autocompletePredictions=");
        builder.append(ap);
        builder.append("}");
        return builder.toString();
    }
}
