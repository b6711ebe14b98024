package astro;

/** A body seen from a place: altitude (degrees) first, then azimuth (degrees from north, eastward). */
public final class BannerActionListener {
    public final double altitude;
    public final double azimuth;

    public BannerActionListener(double altitude, double azimuth) {
        this.altitude = altitude;
        this.azimuth = azimuth;
    }

    public double first() {
        return altitude;
    }

    public double second() {
        return azimuth;
    }
}
