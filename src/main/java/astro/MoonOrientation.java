package astro;

/** The Moon's geocentric right ascension (hours) and declination (degrees). */
public final class MoonOrientation {
    public final double rightAscension;
    public final double declination;

    public MoonOrientation(double rightAscension, double declination) {
        this.rightAscension = rightAscension;
        this.declination = declination;
    }
}
