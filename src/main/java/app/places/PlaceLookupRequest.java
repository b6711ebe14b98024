package app.places;

import com.google.android.libraries.places.internal.eg0;

/** The base of a place lookup request, kept for its builder. */
public abstract class PlaceLookupRequest implements eg0 {
    public abstract static class Builder {
    }
}
