package astro;

/** A moment as days since J2000.0 (2000-01-01 12:00 UTC); time is the same moment as a Julian date. */
public final class AstroTime {
    public static final double J2000 = 2451545.0;
    public final double days;
    public final double time;

    public AstroTime(double days) {
        this.days = days;
        this.time = days + J2000;
    }

    /** The moment the given number of days later (earlier when negative). */
    public AstroTime at(double deltaDays) {
        return new AstroTime(days + deltaDays);
    }

    /** Julian centuries since J2000.0. */
    public double centuries() {
        return days / 36525.0;
    }
}
