/*
 * Computes sky geometry used to shade the moon image: the direction of the observer point and of
 * the Sun as seen from the Moon's sky position, plus the Moon's orientation angles. positionAt
 * gets its inputs from AstroMath and turns them into bearings with azimuthOf. When anything
 * throws, positionAt builds the result from the approximate illumination instead.
 */
package app.moon;

import astro.AberrationCorrection;
import astro.AstroMath;
import astro.AstroTime;
import astro.CelestialBody;
import astro.EquatorialCoordinates;
import astro.MoonOrientation;
import astro.ObserverPoint;

public final class MoonPosition {

    public final double moonAzimuth;

    public final double moonRightAscension;

    public final double moonDeclination;

    public final double sunAzimuth;

    public final double sunAltitude;
    public MoonPosition(final double azimuth, final double rightAscension, final double declination,
            final double sunAzimuth, final double sunAltitude) {
        this.moonAzimuth = azimuth;
        this.moonRightAscension = rightAscension;
        this.moonDeclination = declination;
        this.sunAzimuth = sunAzimuth;
        this.sunAltitude = sunAltitude;
    }

        public static MoonPosition positionAt(final long whenMillis) {
        try {
            final AstroTime jd = MoonCalc.toJulianDate(whenMillis);

            final MoonOrientation moon = AstroMath.moonOrientation(jd);
            final ObserverPoint obs = AstroMath.observerPosition(jd);
            final EquatorialCoordinates sc = AstroMath.geocentricVector(CelestialBody.Moon, jd,
                    AberrationCorrection.Corrected).toEquatorial();
            final EquatorialCoordinates sunSc = AstroMath.geocentricVector(CelestialBody.Sun, jd,
                    AberrationCorrection.Corrected).toEquatorial();

            // Right ascension comes in hours; multiplying by 15 gives degrees before the radian
            // conversion, so 6 h becomes 90 degrees.
            final double mp_ra = Math.toRadians(sc.rightAscension * 15.0);
            final double mp_dec = Math.toRadians(sc.declination);
            final double ob_ra = Math.toRadians(obs.rightAscension * 15.0);
            final double ob_dec = Math.toRadians(obs.declination);
            final double sun_ra  = Math.toRadians(sunSc.rightAscension * 15.0);
            final double sun_dec = Math.toRadians(sunSc.declination);

            // Bearing from the Moon's sky position toward the observer point. The next call does
            // the same for the Sun.
            final double az = azimuthOf(ob_ra, ob_dec, mp_ra, mp_dec);

            final double sunAz = azimuthOf(sun_ra, sun_dec, mp_ra, mp_dec);
            // sunAltitude is filled with the illumination phase angle, not an altitude.
            final double sunAlt = AstroMath.moonIllumination(jd).phaseAngle;
            return new MoonPosition(az, moon.rightAscension, moon.declination,
                    sunAz, sunAlt);
        } catch (final Throwable t) {
                // On any failure, the approximate age supplies the fraction, and a phase angle
                // under 180 counts as waxing.
                MoonCalc.MoonAge ma = MoonCalc.moonAgeApprox(whenMillis);
                return fallbackPosition(ma.illuminatedFraction, ma.phaseAngle < 180.0);
        }
    }

    /**
     * Recovers an angle from the lit fraction with acos(2f - 1): f = 1 gives 0, f = 0.5 gives 90
     * and f = 0 gives 180 degrees. The Sun is placed at 270 when waxing and 90 when waning, and
     * the Moon fields are zero.
     */
    public static MoonPosition fallbackPosition(final double illuminatedFraction,
                                                final boolean waxing) {

        final double f = Math.max(0.0, Math.min(1.0, illuminatedFraction));
        final double alt = Math.toDegrees(Math.acos(2.0 * f - 1.0));
        return new MoonPosition(0.0, 0.0, 0.0, waxing ? 270.0 : 90.0, alt);
    }

        /**
         * Initial great-circle bearing from (raObs, decObs) to (raBody, decBody), with inputs in
         * radians and the result in [0, 360). For example, a body straight toward higher
         * declination at the same right ascension gives 0.
         */
        public static double azimuthOf(final double raBody, final double decBody,
                                     final double raObs, final double decObs) {

        final double h = raBody - raObs;
        final double y = Math.sin(h) * Math.cos(decBody);
        final double x = Math.sin(decBody) * Math.cos(decObs)
                - Math.cos(decBody) * Math.sin(decObs) * Math.cos(h);

        final double az = Math.toDegrees(Math.atan2(y, x));
        return az < 0.0 ? az + 360.0 : az;
    }
}
