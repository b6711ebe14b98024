package app.places;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.place.ReviewSummaryBase;

import com.google.android.libraries.places.internal.eg0;

/**
 * The request for a photo's address: the photo and the largest size wanted, either bound may be
 * null.
 */
public abstract class ResolvedPhotoUriRequestBase implements eg0 {
    @RecentlyNullable
    public abstract Integer getMaxHeight();

    @RecentlyNullable
    public abstract Integer getMaxWidth();

    @RecentlyNonNull
    public abstract ReviewSummaryBase getPhotoMetadata();

    public abstract static class Builder {
    }
}
