package astro;

/** A place on the Earth, latitude and longitude in degrees (east and north positive). */
public final class ObserverLocation {
    public final double latitude;
    public final double longitude;

    public ObserverLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
