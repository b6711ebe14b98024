package astro;

/** A body seen from a place: azimuth (degrees from north, eastward) and altitude (degrees). */
public final class BannerActionListener {
    public final double azimuth;
    public final double altitude;

    public BannerActionListener(double azimuth, double altitude) {
        this.azimuth = azimuth;
        this.altitude = altitude;
    }

    public double first() {
        return azimuth;
    }

    public double second() {
        return altitude;
    }
}
