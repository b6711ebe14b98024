package app.places;

import com.google.android.gms.tasks.CancellationToken;

import common.CopiedList;

import java.util.List;

import app.place.LocationRestriction;

/**
 * Mutable holder with public fields and no checks. Every list field accepts any value, including
 * null.
 */
public final class PlaceLookupRequestBuilder extends PlaceLookupRequest.Builder {
    public CancellationToken cancellationToken;

    public byte fieldsSet;

    public List types;

    public CopiedList places;

    public CopiedList attributions;

    public CopiedList photoMetadata;

    public CopiedList likelihoods;

    public LocationRestriction location;
}
