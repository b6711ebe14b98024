/*
 * Extends ReviewSummaryRequest.LegacyBuilder with public mutable inputOffset, maxResults,
 * placeFilter and cancellationToken fields, and declares no methods.
 */
package app.places;

import com.google.android.gms.tasks.CancellationToken;

import app.place.ReviewSummaryBase;

public final class FindAutocompletePredictionsRequestBuilder extends ReviewSummaryRequest.LegacyBuilder {
    public Integer inputOffset;
    public Integer maxResults;
    public ReviewSummaryBase placeFilter;
    public CancellationToken cancellationToken;
}
