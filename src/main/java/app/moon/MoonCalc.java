/*
 * Wraps the astro library for moon timing: converts epoch milliseconds to and from days since
 * J2000, derives moon age and phase, and searches for phase events and rise and set times.
 * Searches that fail or find nothing return -1, and callers test for that sentinel.
 * previousNewMoon and nearestNewMoon are built by calling phaseEventTime repeatedly, and every
 * astro call goes through toJulianDate and toMillis.
 */
package app.moon;

import java.util.Calendar;
import java.util.TimeZone;

import astro.AstroMath;
import astro.AstroTime;
import astro.CelestialBody;
import astro.ObserverLocation;
import features.FeatureGate;

public final class MoonCalc {

        /**
         * Holds the moon's state at one instant; phaseIndex is derived from the phase angle by
         * FeatureGate when the object is built.
         */
        public static final class MoonAge {

        public final long timeMillis;

        public final double illuminatedFraction;

        public final double phaseAngle;

        public final int phaseIndex;

        public final double ageDays;

        public MoonAge(final long t, final double illum, final double angle, final double age) {
            this.timeMillis = t;
            this.illuminatedFraction = illum;
            this.phaseAngle = angle;
            this.phaseIndex = FeatureGate.phaseIndexFor(angle);
            this.ageDays = age;
        }
    }

        /**
         * Measures age from the last new moon found at or before whenMillis. The illuminated
         * fraction is clamped into [0, 1] before it is stored.
         */
        public static MoonAge moonAgeAt(final long whenMillis) {
        final AstroTime jd = toJulianDate(whenMillis);

        final double illum = AstroMath.moonIllumination(jd).fraction;

        final double angle = AstroMath.moonPhase(jd);

        final long lastNew = previousNewMoon(whenMillis);
        // Without a known previous new moon, estimate the age from the phase angle and the synodic month.
        final double ageDays = lastNew < 0L ? (angle / 360.0) * 29.530588
                : (whenMillis - lastNew) / 86_400_000.0;
        return new MoonAge(whenMillis, Math.max(0.0, Math.min(1.0, illum)), angle, ageDays);
    }

        public static long startOfDay(final long whenMillis, final TimeZone tz) {
        final Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(whenMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

        /**
         * Inverse of toJulianDate. Day 0.0 gives 10957.5 * 86,400,000 = 946,728,000,000 ms, the
         * same epoch offset toJulianDate subtracts. A null time yields the -1 sentinel.
         */
        public static long toMillis(final AstroTime jd) {
        if (jd == null) return -1L;
        // 10957.5 days separate the Unix epoch from J2000.0.
        final double millis = (jd.days + 10957.5)
                * 8.64E07;
        return (long) Math.rint(millis);
    }

    /**
     * Returns next when no previous new moon was found, even if next is also -1. Otherwise it
     * returns next only when next exists and is strictly closer, so a tie goes to previous.
     */
    public static long nearestNewMoon(final long whenMillis) {
        final long previous = previousNewMoon(whenMillis);
        final long next = phaseEventTime(0.0, whenMillis);
        if (previous < 0L || next >= 0L
                && (whenMillis - previous) > (next - whenMillis)) {
            return next;
        }
        return previous;
    }

        /**
         * The search starts one minute after afterMillis, so an event in that first minute is not
         * reported.
         */
        public static long phaseEventTime(final double phaseTarget, final long afterMillis) {
        final AstroTime start = toJulianDate(afterMillis + 60_000L);
        return toMillis(AstroMath.searchMoonPhase(phaseTarget, 40.0, start));
    }

        /**
         * Starts 31 days back, more than one synodic month, so a new moon before whenMillis should
         * be found. It then steps forward from each hit plus one day until an event passes
         * whenMillis. The event > 0 test ends the loop when a search returns -1. It returns the
         * last event at or before whenMillis, or -1.
         */
        public static long previousNewMoon(final long whenMillis) {
        long event = phaseEventTime(0.0, whenMillis - 31 * 86_400_000L);
        long previous = -1L;
        while (event > 0L && event <= whenMillis) {
            previous = event;

            event = phaseEventTime(0.0, event + 86_400_000L);
        }
        return previous;
    }

        /**
         * Skips the new-moon search and scales the phase angle linearly over a synodic month. For
         * example, 90 degrees gives 90 / 360 * 29.530588, about 7.38 days.
         */
        public static MoonAge moonAgeApprox(final long whenMillis) {
        final AstroTime jd = toJulianDate(whenMillis);
        final double illum  = AstroMath.moonIllumination(jd).fraction;
        final double angle  = AstroMath.moonPhase(jd);
        return new MoonAge(whenMillis,
                Math.max(0.0, Math.min(1.0, illum)),
                angle,
                angle / 360.0 * 29.530588);
    }

        /**
         * Direction 1 asks searchRiseSet for a rising and 2 for a setting. Any Throwable, or a
         * null result through toMillis, becomes -1.
         */
        public static long bodyEventTime(final CelestialBody body,
                                          final double latitude,
                                          final double longitude,
                                          final boolean rising,
                                          final long afterMillis,
                                          final double altitudeDeg) {
        try {

            final ObserverLocation observer = new ObserverLocation(latitude, longitude);
            final int direction = rising ? 1 : 2;
            final AstroTime start = toJulianDate(afterMillis);
            return toMillis(AstroMath.searchRiseSet(body, observer, direction, start,
                    altitudeDeg));
        } catch (final Throwable t) {
            return -1L;
        }
    }

        /**
         * Searches for the rise from local midnight and drops it if it falls on the next day. The
         * set search starts at the rise, or at midnight when there is none, so a set found after a
         * rise follows that rise. The altitude argument is 1.2 after a rise and 1.0 otherwise.
         * Returns {rise, set}, where either may be -1.
         */
        public static long[] moonRiseAndSet(final double latitude, final double longitude,
                                        final long whenMillis, final TimeZone tz) {
        final long dayStart = startOfDay(whenMillis, tz);
        final long dayEnd = dayStart + 86_400_000L;
        final double standard = 1.0;
        final double rising = 1.2;
        long rise = bodyEventTime(CelestialBody.Moon, latitude, longitude,
                true, dayStart, standard);
        if (rise >= dayEnd) rise = -1L;

        final long searchSet = rise > 0L ? rise : dayStart;
        long set = bodyEventTime(CelestialBody.Moon, latitude, longitude,
                false, searchSet, rise > 0L ? rising : standard);

        // The set is dropped for falling past the day's end only when there was no rise, so after
        // a rise the set may lie on the next day.
        if (!(rise >= 0L) && set >= dayEnd) set = -1L;
        return new long[]{rise, set};
    }

        /**
         * Searching from local noon returns the first setting after midday, which is that day's
         * evening sunset.
         */
        public static long sunsetTime(final double latitude, final double longitude,
                                  final long whenMillis, final TimeZone tz) {
        final long noon = startOfDay(whenMillis, tz) + 12L * 3_600_000L;
        return bodyEventTime(CelestialBody.Sun, latitude, longitude,
                false, noon, 1.0);
    }

        // Days since J2000.0 (2000-01-01 12:00 UTC).
        public static AstroTime toJulianDate(final long whenMillis) {
        // Subtracting 946,728,000,000 ms and dividing by 86,400,000 converts to days since J2000.
        // For example, that instant plus 86,400,000 ms gives 1.0.
        return new AstroTime(
                (whenMillis -
                        946728000000L)
                        / 8.64E07);
    }
}
