/*
 * Public mutable fields for a place, place ID, millisecond time and a fieldsSet byte, with no
 * methods.
 */
package app.places;

import app.place.Place;

public final class IsOpenRequestBuilder extends PlaceLikelihoodBase.Builder {
    public Place place;
    public String placeId;
    public long utcTimeMillis;
    public byte fieldsSet;
}
