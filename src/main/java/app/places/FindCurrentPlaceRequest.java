/*
 * Immutable pair of a place-field list and a cancellation token, with getters, an equals that
 * accepts any PlaceFieldsBase, a matching hashCode and a labelled toString. placeFields is used
 * without null checks and must be non-null, while the token may be null.
 */
package app.places;

import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

import app.place.Place;

public final class FindCurrentPlaceRequest extends PlaceFieldsBase {
    public final List placeFields;
    public final CancellationToken cancellationToken;

    public FindCurrentPlaceRequest(List placeFields,
            CancellationToken cancellationToken) {
        // Keeps the caller's list itself rather than a copy.
        this.placeFields = placeFields;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final CancellationToken getCancellationToken() {
        return this.cancellationToken;
    }

    @Override
    public final List<Place.PlaceField> getPlaceFields() {
        return this.placeFields;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof PlaceFieldsBase) {
            PlaceFieldsBase placeFieldsBase = (PlaceFieldsBase) o;
            // The other object's token is read through getCancellationToken(). That read runs
            // only after the placeFields lists match.
            return this.placeFields.equals(placeFieldsBase.getPlaceFields()) &&
                    (this.cancellationToken == null ?
                    placeFieldsBase.getCancellationToken() == null :
                    this.cancellationToken.equals(
                            placeFieldsBase.getCancellationToken()));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int placeFieldsBaseHash = this.placeFields.hashCode();
        CancellationToken cancellationToken = this.cancellationToken;
        // A null token counts as 0.
        int cancellationTokenBaseHash = cancellationToken != null ? cancellationToken.hashCode() :
                0;
        // Computes token ^ (1000003 * (listHash ^ 1000003)). For an empty list (hash 1) and a null
        // token this gives 1000003 * 1000002 with int wrapping.
        return cancellationTokenBaseHash ^
                (1000003 * (placeFieldsBaseHash ^ 1000003));
    }

    @Override
    public final String toString() {

        String primeString = this.placeFields.toString();
        // String.valueOf prints a null token as "null".
        String las = String.valueOf(this.cancellationToken);
        // Only an initial capacity; the builder grows if the estimate is short.
        StringBuilder builder = new StringBuilder(primeString.length() + 56 + las.length());
        builder.append("FindCurrentPlaceRequest{placeFields=");
        builder.append(primeString);
        builder.append(", cancellationToken=");
        builder.append(las);
        builder.append("}");
        return builder.toString();
    }
}
