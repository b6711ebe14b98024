/*
 * Extends PlaceLookupRequest.Builder with public mutable fields: a token, a fieldsSet byte, a
 * types list, a location restriction, and ImmutableList fields for places, attributions, photo
 * metadata and likelihoods.
 */
package app.places;

import com.google.android.gms.tasks.CancellationToken;

import com.google.common.collect.ImmutableList;

import java.util.List;

import app.place.LocationRestriction;

public final class PlaceLookupRequestBuilder extends PlaceLookupRequest.Builder {
    public CancellationToken cancellationToken;

    public byte fieldsSet;

    public List types;

    public ImmutableList places;

    public ImmutableList attributions;

    public ImmutableList photoMetadata;

    public ImmutableList likelihoods;

    public LocationRestriction location;
}
