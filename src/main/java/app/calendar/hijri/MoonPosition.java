/*
 * Estimates, for an instant in epoch milliseconds, the Moon's lit fraction and its elongation from
 * the Sun. It uses mean orbital angles in Julian centuries plus a short series of sine
 * corrections. fromTime does all the arithmetic and hands the results to the constructor, which
 * also stores a phase index from FeatureGate.phaseIndexFor. Instances are immutable.
 */
package app.calendar.hijri;

import features.FeatureGate;

public final class MoonPosition {
    /**
     * Lit fraction from 0 to 1; fromTime clamps it into that range.
     */
    public final double illumination;
    /**
     * Degrees from the Sun, normalized by fromTime to [0, 360).
     */
    public final double elongation;
    public final int phase;

    public MoonPosition(double illumination, double elongation) {
        this.illumination = illumination;
        this.elongation = elongation;
        this.phase = FeatureGate.phaseIndexFor(elongation);
    }

    public static MoonPosition fromTime(long time) {
        // Milliseconds divided by a day's length give days since the Unix epoch, and the offset
        // turns that into a Julian day.
        double ut = time / 86400000.0 + 2440587.5;
        // Julian centuries from the fixed reference epoch; every mean angle below is linear or
        // quadratic in this value.
        double century = (ut - 2451545.0) / 36525.0;
        // Angles stay unnormalized here, since sinDegrees accepts any number of degrees.
        double sunMeanAnomaly = 35999.05029 * century + 357.52911 - 0.0001537 * century * century;
        // Correction to the Sun's position from its orbital eccentricity, summed over three
        // harmonics of the mean anomaly.
        double sunCenter = sinDegrees(sunMeanAnomaly) * (1.914602 - 0.004817 * century)
                + sinDegrees(sunMeanAnomaly * 2) * 0.019993
                + sinDegrees(sunMeanAnomaly * 3) * 0.000289;

        double sunLongitude = normalizeDegrees(280.46646 + 36000.76983 * century + sunCenter);
        double moonMeanLongitude = 218.3164477 + 481267.88123421 * century;
        double moonMeanElongation = 297.8501921 + 445267.1114034 * century;
        double moonMeanAnomaly = 134.9633964 + 477198.8675055 * century;
        double argumentOfLatitude = 93.272095 + 483202.0175233 * century;

        // Mean longitude plus the largest periodic perturbation terms, with amplitudes in degrees.
        double moonLongitude = moonMeanLongitude
                + sinDegrees(moonMeanAnomaly) * 6.288774
                + sinDegrees(2 * moonMeanElongation - moonMeanAnomaly) * 1.274027
                + sinDegrees(2 * moonMeanElongation) * 0.658314
                + sinDegrees(2 * moonMeanAnomaly) * 0.213618
                - sinDegrees(sunMeanAnomaly) * 0.185116
                - sinDegrees(2 * argumentOfLatitude) * 0.114332
                + sinDegrees(2 * moonMeanElongation - 2 * moonMeanAnomaly) * 0.058793
                + sinDegrees(2 * moonMeanElongation - sunMeanAnomaly - moonMeanAnomaly) * 0.057066
                + sinDegrees(2 * moonMeanElongation + moonMeanAnomaly) * 0.053322
                + sinDegrees(2 * moonMeanElongation - sunMeanAnomaly) * 0.045758
                - sinDegrees(sunMeanAnomaly - moonMeanAnomaly) * 0.040923
                - sinDegrees(moonMeanElongation) * 0.03472
                - sinDegrees(sunMeanAnomaly + moonMeanAnomaly) * 0.030383;
        moonLongitude = normalizeDegrees(moonLongitude);

        // Near 0 at new moon and near 180 at full moon; values below 180 are read as waxing.
        double elongation = normalizeDegrees(moonLongitude - sunLongitude);
        // Approximate Sun–Moon angle as seen from the Moon: near 180 at new moon and near 0 at
        // full.
        double phaseAngle = 180
                - normalizeDegrees(moonMeanElongation)
                - sinDegrees(moonMeanAnomaly) * 6.289
                + sinDegrees(sunMeanAnomaly) * 2.1
                - sinDegrees(2 * moonMeanElongation - moonMeanAnomaly) * 1.274
                - sinDegrees(2 * moonMeanElongation) * 0.658
                - sinDegrees(2 * moonMeanAnomaly) * 0.214
                - sinDegrees(moonMeanElongation) * 0.11;
        // A phase angle of 0 gives 1, 90 gives 0.5 and 180 gives 0.
        double illumination = (1 + Math.cos(Math.toRadians(phaseAngle))) / 2;
        return new MoonPosition(Math.max(0, Math.min(1, illumination)), elongation);
    }

    public static double sinDegrees(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double normalizeDegrees(double degrees) {
        // Java's % keeps the dividend's sign, so -30 yields -30 and then 330; 725 yields 5.
        double normalized = degrees % 360;
        return normalized < 0 ? normalized + 360 : normalized;
    }
}
