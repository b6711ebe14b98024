// Stand-in for the Google Maps SDK: the map view draws nothing but keeps what is put on it.
package com.google.android.gms.maps.model;

/** A latitude/longitude rectangle; it may cross the antimeridian. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
