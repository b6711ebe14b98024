/*
 * Mutable holder for the four fields of a resolved photo URI request, with no methods of its own.
 */
package app.places;

import app.place.ReviewSummaryBase;

import com.google.android.gms.tasks.CancellationToken;

public final class FetchResolvedPhotoUriRequestBuilder extends ResolvedPhotoUriRequestBase.Builder {
   public CancellationToken cancellationToken;
   public Integer maxHeight;
   public Integer maxWidth;
   public ReviewSummaryBase photoMetadata;
}
