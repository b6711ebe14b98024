package astro;

/**
 * A body's position: right ascension in hours, declination in degrees, distance in AU, and the
 * unit vector pointing at it.
 */
public final class EquatorialCoordinates {
    public final double rightAscension;
    public final double declination;
    public final double distanceAu;
    public final Vector vector;

    public EquatorialCoordinates(double rightAscension, double declination, double distanceAu) {
        this.rightAscension = rightAscension;
        this.declination = declination;
        this.distanceAu = distanceAu;
        double ra = Math.toRadians(rightAscension * 15.0);
        double dec = Math.toRadians(declination);
        this.vector = new Vector(Math.cos(dec) * Math.cos(ra), Math.cos(dec) * Math.sin(ra), Math.sin(dec));
    }

    public EquatorialCoordinates toEquatorial() {
        return this;
    }

    /** A direction in space. */
    public static final class Vector {
        public final double x;
        public final double y;
        public final double z;

        public Vector(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /** The angle between the two directions, in degrees. */
        public double angleTo(Vector other) {
            double dot = (x * other.x + y * other.y + z * other.z)
                    / (Math.sqrt(x * x + y * y + z * z) * Math.sqrt(other.x * other.x + other.y * other.y + other.z * other.z));
            return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, dot))));
        }
    }
}
