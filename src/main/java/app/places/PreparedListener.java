/*
 * Extends PlaceFieldsBase.LegacyBuilder with public mutable fields for an autocompleteTypes list
 * and a cancellation token.
 */
package app.places;

import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

public final class PreparedListener extends PlaceFieldsBase.LegacyBuilder {
    public List autocompleteTypes;
    public CancellationToken cancellationToken;
}
