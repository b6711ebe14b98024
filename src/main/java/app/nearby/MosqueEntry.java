/*
 * Holds one mosque result with name, display texts, place id, fixed coordinates and a mutable
 * distance; null strings become empty, so string fields never need null checks.
 */
package app.nearby;

public final class MosqueEntry {
    public double distance;
    public final double latitude, longitude;
    public final String name, placeId, subtitle, title;

    public MosqueEntry(String name, String title, String subtitle, double lat, double lng, String placeId) {
        this.name = name != null ? name : "";
        this.title = title != null ? title : "";
        this.subtitle = subtitle != null ? subtitle : "";
        this.latitude = lat;
        this.longitude = lng;
        this.placeId = placeId != null ? placeId : "";
    }
}
