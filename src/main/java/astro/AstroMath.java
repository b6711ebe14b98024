package astro;

/**
 * Positions of the Sun and the Moon and the searches built on them (moon phases, rising and
 * setting), from the low-precision series of Meeus' Astronomical Algorithms: about a hundredth of a
 * degree for the Sun and a few arcminutes for the Moon, so event times are good to a minute or two.
 */
public final class AstroMath {
    public static final double KM_PER_AU = 1.495978707E08;
    public static final double EARTH_RADIUS_KM = 6378.14;
    public static final double MOON_RADIUS_KM = 1737.4;
    /** Rise and set searches step this far (10 minutes) before narrowing down a crossing. */
    public static final double SEARCH_STEP_DAYS = 10.0 / 1440.0;
    public static final int RISE = 1;
    public static final int SET = 2;

    private AstroMath() {
    }

    private static double norm360(double deg) {
        double d = deg % 360.0;
        return d < 0 ? d + 360.0 : d;
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    /** Ecliptic longitude (deg), latitude (deg) and distance (km) of the body. */
    public static double[] ecliptic(CelestialBody body, AstroTime t) {
        double T = t.centuries();
        if (body == CelestialBody.Sun) {
            double L0 = 280.46646 + 36000.76983 * T;
            double M = 357.52911 + 35999.05029 * T;
            double C = (1.914602 - 0.004817 * T) * sin(M) + (0.019993 - 0.000101 * T) * sin(2 * M) + 0.000289 * sin(3 * M);
            double e = 0.016708634 - 0.000042037 * T;
            double nu = M + C;
            double r = 1.000001018 * (1 - e * e) / (1 + e * cos(nu));
            double lambda = L0 + C - 0.00569 - 0.00478 * sin(125.04 - 1934.136 * T);
            return new double[]{norm360(lambda), 0.0, r * KM_PER_AU};
        }
        double Lp = 218.3164477 + 481267.88123421 * T;
        double D = 297.8501921 + 445267.1114034 * T;
        double M = 357.5291092 + 35999.0502909 * T;
        double Mp = 134.9633964 + 477198.8675055 * T;
        double F = 93.2720950 + 483202.0175233 * T;
        double lambda = Lp + 6.288774 * sin(Mp) + 1.274027 * sin(2 * D - Mp) + 0.658314 * sin(2 * D)
                + 0.213618 * sin(2 * Mp) - 0.185116 * sin(M) - 0.114332 * sin(2 * F)
                + 0.058793 * sin(2 * D - 2 * Mp) + 0.057066 * sin(2 * D - M - Mp) + 0.053322 * sin(2 * D + Mp)
                + 0.045758 * sin(2 * D - M) - 0.040923 * sin(M - Mp) - 0.034720 * sin(D) - 0.030383 * sin(M + Mp);
        double beta = 5.128122 * sin(F) + 0.280602 * sin(Mp + F) + 0.277693 * sin(Mp - F) + 0.173237 * sin(2 * D - F)
                + 0.055413 * sin(2 * D - Mp + F) + 0.046271 * sin(2 * D - Mp - F);
        double dist = 385000.56 - 20905.355 * cos(Mp) - 3699.111 * cos(2 * D - Mp) - 2955.968 * cos(2 * D)
                - 569.925 * cos(2 * Mp);
        return new double[]{norm360(lambda), beta, dist};
    }

    /** Geocentric equatorial coordinates of the body. */
    public static EquatorialCoordinates geocentric(CelestialBody body, AstroTime t) {
        double[] ecl = ecliptic(body, t);
        double eps = 23.439291 - 0.0130042 * t.centuries();
        double lambda = ecl[0], beta = ecl[1];
        double ra = Math.toDegrees(Math.atan2(sin(lambda) * cos(eps) - Math.tan(Math.toRadians(beta)) * sin(eps), cos(lambda)));
        double dec = Math.toDegrees(Math.asin(sin(beta) * cos(eps) + cos(beta) * sin(eps) * sin(lambda)));
        return new EquatorialCoordinates(norm360(ra) / 15.0, dec, ecl[2] / KM_PER_AU);
    }

    public static EquatorialCoordinates geocentricVector(CelestialBody body, AstroTime t, AberrationCorrection correction) {
        return geocentric(body, t);
    }

    /** The body's position for an observer; the coordinates are geocentric, with no parallax (limbAltitude applies the Moon's). */
    public static EquatorialCoordinates positionOf(CelestialBody body, AstroTime t, ObserverLocation observer) {
        return geocentric(body, t);
    }

    /** Local sidereal time in degrees. */
    public static double siderealDegrees(AstroTime t, double longitude) {
        double T = t.centuries();
        return norm360(280.46061837 + 360.98564736629 * t.days + 0.000387933 * T * T + longitude);
    }

    /** Altitude and azimuth of the coordinates at the place; Normal refraction raises the altitude. */
    public static BannerActionListener horizontalOf(AstroTime t, ObserverLocation observer, double rightAscension,
                                                    double declination, Refraction refraction) {
        double h = siderealDegrees(t, observer.longitude) - rightAscension * 15.0;
        double lat = observer.latitude;
        double alt = Math.toDegrees(Math.asin(sin(lat) * sin(declination) + cos(lat) * cos(declination) * cos(h)));
        double az = Math.toDegrees(Math.atan2(sin(h), cos(h) * sin(lat) - Math.tan(Math.toRadians(declination)) * cos(lat)));
        if (refraction == Refraction.Normal && alt > -1.0) {
            alt += 1.02 / Math.tan(Math.toRadians(alt + 10.3 / (alt + 5.11))) / 60.0;
        }
        return new BannerActionListener(alt, norm360(az + 180.0));
    }

    /** Apparent altitude of the body's upper limb, with parallax and refraction, in degrees. */
    public static double limbAltitude(CelestialBody body, ObserverLocation observer, AstroTime t) {
        EquatorialCoordinates eq = geocentric(body, t);
        double alt = horizontalOf(t, observer, eq.rightAscension, eq.declination, Refraction.None).altitude;
        double distKm = eq.distanceAu * KM_PER_AU;
        double semi;
        if (body == CelestialBody.Moon) {
            alt -= Math.toDegrees(Math.asin(EARTH_RADIUS_KM / distKm * Math.cos(Math.toRadians(alt))));
            semi = Math.toDegrees(Math.asin(MOON_RADIUS_KM / distKm));
        } else {
            semi = 0.2666 / eq.distanceAu;
        }
        return alt + 34.0 / 60.0 + semi;
    }

    /**
     * The next rising (direction 1) or setting (direction 2) of the body within limitDays after
     * start, or null when there is none (polar day or night, or the window is too short).
     */
    public static AstroTime searchRiseSet(CelestialBody body, ObserverLocation observer, int direction,
                                          AstroTime start, double limitDays) {
        double a = start.days;
        double fa = limbAltitude(body, observer, start);
        double end = start.days + limitDays;
        while (a < end) {
            double b = Math.min(a + SEARCH_STEP_DAYS, end);
            double fb = limbAltitude(body, observer, new AstroTime(b));
            boolean rising = fa < 0 && fb >= 0;
            boolean setting = fa >= 0 && fb < 0;
            if ((direction == RISE && rising) || (direction != RISE && setting)) {
                for (int i = 0; i < 30; i++) {
                    double m = (a + b) / 2;
                    double fm = limbAltitude(body, observer, new AstroTime(m));
                    if ((fm < 0) == (fa < 0)) {
                        a = m;
                        fa = fm;
                    } else {
                        b = m;
                    }
                }
                return new AstroTime((a + b) / 2);
            }
            a = b;
            fa = fb;
        }
        return null;
    }

    /** The Moon's ecliptic longitude east of the Sun, 0-360 degrees: 0 new, 90 first quarter, 180 full. */
    public static double moonPhase(AstroTime t) {
        return norm360(ecliptic(CelestialBody.Moon, t)[0] - ecliptic(CelestialBody.Sun, t)[0]);
    }

    private static double phaseOffset(double target, AstroTime t) {
        return norm360(moonPhase(t) - target + 180.0) - 180.0;
    }

    /** The first moment within limitDays after start when the Moon's phase is targetDegrees, or null. */
    public static AstroTime searchMoonPhase(double targetDegrees, double limitDays, AstroTime start) {
        double step = 0.25;
        double a = start.days;
        double fa = phaseOffset(targetDegrees, start);
        double end = start.days + limitDays;
        while (a < end) {
            double b = Math.min(a + step, end);
            double fb = phaseOffset(targetDegrees, new AstroTime(b));
            // The phase grows about 12 degrees a day, so a crossing goes from below to above zero
            // while both sides stay near it.
            if (fa < 0 && fb >= 0 && fb - fa < 90.0) {
                for (int i = 0; i < 40; i++) {
                    double m = (a + b) / 2;
                    if (phaseOffset(targetDegrees, new AstroTime(m)) < 0) a = m;
                    else b = m;
                }
                return new AstroTime((a + b) / 2);
            }
            a = b;
            fa = fb;
        }
        return null;
    }

    /** The lit fraction of the Moon and its phase angle (0 full, 180 new). */
    public static IlluminationInfo moonIllumination(AstroTime t) {
        double[] moon = ecliptic(CelestialBody.Moon, t);
        double[] sun = ecliptic(CelestialBody.Sun, t);
        double psi = Math.toDegrees(Math.acos(cos(moon[1]) * cos(moon[0] - sun[0])));
        double i = Math.toDegrees(Math.atan2(sun[2] * sin(psi), moon[2] - sun[2] * cos(psi)));
        return new IlluminationInfo((1.0 + cos(i)) / 2.0, i);
    }

    public static MoonOrientation moonOrientation(AstroTime t) {
        EquatorialCoordinates eq = geocentric(CelestialBody.Moon, t);
        return new MoonOrientation(eq.rightAscension, eq.declination);
    }

    /** The direction of the Moon's north pole (IAU rotation elements, slowly varying). */
    public static ObserverPoint observerPosition(AstroTime t) {
        double T = t.centuries();
        return new ObserverPoint(norm360(269.9949 + 0.0031 * T) / 15.0, 66.5392 + 0.0130 * T);
    }
}
