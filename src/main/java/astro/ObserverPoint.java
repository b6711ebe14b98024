package astro;

/** The direction of the Moon's north pole: right ascension (hours) and declination (degrees). */
public final class ObserverPoint {
    public final double rightAscension;
    public final double declination;

    public ObserverPoint(double rightAscension, double declination) {
        this.rightAscension = rightAscension;
        this.declination = declination;
    }
}
