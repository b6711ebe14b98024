/*
 * Holder that wraps one PlaceImageConfig so it can be passed as a single object.
 */
package app.places2;

public final class PlaceImageHolder {
    public final PlaceImageConfig images;

    public PlaceImageHolder(PlaceImageConfig images) {
        super();
        this.images = images;
    }
}
