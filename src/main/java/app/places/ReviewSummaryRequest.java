package app.places;

import com.google.android.libraries.places.internal.eg0;

/** The base of the older autocomplete request form, kept for its builder. */
public abstract class ReviewSummaryRequest implements eg0 {
    public abstract static class LegacyBuilder {
    }
}
