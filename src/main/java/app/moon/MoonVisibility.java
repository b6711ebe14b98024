/*
 * Scores how easily the Moon can be seen after the Sun's event on a local date, and decides
 * whether today lies near a new moon's sighting window. computeVisibility finds the Sun's event
 * from local noon and checks for a new moon within five days before it and for the Moon still
 * being up. It then finds moonset, samples both bodies at a best viewing time and grades the
 * crescent from A to D. findVisibleDay runs it over the days from the new moon's date. rank and
 * isVisible read the resulting code.
 */
package app.moon;

import java.util.Calendar;
import java.util.TimeZone;

import astro.AstroMath;
import astro.ObserverLocation;
import astro.AstronomyException;
import astro.BannerActionListener;
import astro.CelestialBody;
import astro.AstroTime;
import astro.EquatorialCoordinates;
import astro.Refraction;
import calc.CalculationException;
import store.profile.ProfileException;

public final class MoonVisibility {
    /**
     * A, B, C or D from the score, or NOCONJ or SETSFIRST when scoring stopped early.
     */
    public final String code;
    // The fields carry the names their readers use; each comment names what it holds.
    public final double offsetMinutes;   // lag from the Sun's event to moonset, in minutes
    public final long startMillis;       // the Sun's event (sunset)
    public final long endMillis;         // moonset; -1 when no category was computed
    public final long peakMillis;        // best viewing time; -1 when no category was computed
    public final double arcHours;        // hours from the root to the Sun's event
    public final double secondaryAngle;  // the Moon's compass direction at the best time
    public final double primaryAngle;    // the Moon's height at the best time
    public final double sunAltitude;     // the Sun's compass direction at its event

    public MoonVisibility(String code, double lagMinutes, long conjunctionMillis,
                          long moonsetMillis, long bestViewMillis, double arcOfLightDeg,
                          double arcOfVisionDeg, double moonAzimuthDeg, double sunAltGeomDeg) {
        this.code = code;
        this.offsetMinutes = lagMinutes;
        this.startMillis = conjunctionMillis;
        this.endMillis = moonsetMillis;
        this.peakMillis = bestViewMillis;
        this.arcHours = arcOfLightDeg;
        this.secondaryAngle = moonAzimuthDeg;
        this.primaryAngle = arcOfVisionDeg;
        this.sunAltitude = sunAltGeomDeg;
    }

    /**
     * Puts the equatorial position in box[0] for the separation and distance math. Returns the
     * horizontal pair without refraction, where index 0 is the component tested in the
     * above-horizon check.
     */
    public static double[] sampleBody(CelestialBody b, AstroTime t, ObserverLocation loc, final EquatorialCoordinates[] box) {
        final EquatorialCoordinates pos = AstroMath.positionOf(b, t, loc);
        final BannerActionListener hz = AstroMath.horizontalOf(t, loc, pos.rightAscension, pos.declination, Refraction.None);
        box[0] = pos;
        return new double[]{hz.first(), hz.second()};
    }

    /**
     * Computes the visibility category for calendar date (y,m,d) in the observer's time zone.
     * Returns null when the Sun's or the Moon's event cannot be found.
     */
    public static MoonVisibility computeVisibility(double latDeg, double lonDeg,
        int year, int month, int day, TimeZone tz) throws CalculationException, ProfileException, AstronomyException {
        final ObserverLocation loc = new ObserverLocation(latDeg, lonDeg);
        final Calendar mc = Calendar.getInstance(tz);
        mc.clear();
        // The search starts at 12:00 local time. month is 1-based here, while Calendar's field is
        // 0-based.
        mc.set(year, month - 1, day, 12, 0, 0);
        final AstroTime noonUt = MoonCalc.toJulianDate(mc.getTimeInMillis());

        final AstroTime conjT = AstroMath.searchRiseSet(CelestialBody.Sun, loc, 2, noonUt, 1.0);
        if (conjT == null) return null;
        final double conjJd = conjT.time;
        final long conjMs = MoonCalc.toMillis(conjT);

        final EquatorialCoordinates[] box = new EquatorialCoordinates[1];
        double sunAltGeom = sampleBody(CelestialBody.Sun, conjT, loc, box)[1];

        // Searched within the five days before the Sun's event
        final AstroTime zero = AstroMath.searchMoonPhase(0.0, 5.0, conjT.at(-5.0));
        // Hours from the new moon to the Sun's event: a new moon 0.75 days earlier gives 18.
        final double ARCL = zero == null ? Double.NaN : (conjJd - zero.time) * 24.0;

        if (zero == null || zero.time > conjJd)
            return new MoonVisibility("NOCONJ", Double.NaN, conjMs, -1, -1, ARCL, Double.NaN, Double.NaN, sunAltGeom);

        // Moon already below the horizon at the Sun's event
        double moonAlt = sampleBody(CelestialBody.Moon, conjT, loc, box)[0];
        if (moonAlt <= 0) return new MoonVisibility("SETSFIRST", Double.NaN, conjMs, -1, -1, ARCL, Double.NaN, Double.NaN, sunAltGeom);
        final AstroTime t0 = AstroMath.searchRiseSet(CelestialBody.Moon, loc, 2, conjT, 1.0);
        if (t0 == null) return null;

        // lagHours is a difference of day counts, so it holds days and is multiplied by 1440 for
        // offsetMinutes. The best view comes four-ninths of the lag after the Sun's event, so a
        // 0.0625-day lag of 90 minutes puts it 40 minutes later.
        final double lagHours = t0.time - conjJd;
        final AstroTime bestViewT = conjT.at(4.0 * lagHours / 9.0);
        final EquatorialCoordinates[] sunBox = new EquatorialCoordinates[1];
        final EquatorialCoordinates[] moonBox = new EquatorialCoordinates[1];
        final double[] sunB = sampleBody(CelestialBody.Sun, bestViewT, loc, sunBox);
        // Difference of the Moon's and the Sun's index-0 horizontal components at the best time.
        final double DAZ = sampleBody(CelestialBody.Moon, bestViewT, loc, moonBox)[0] - sunB[0];
        final double arcv = sunBox[0].vector.angleTo(moonBox[0].vector);                    // moon-sun separation
        final double r = moonBox[0].distanceAu * 1.495978707E08;                            // moon-earth distance, km
        final double m = 60.0 * Math.toDegrees(Math.asin(1737.4 / r));                     // moon's semidiameter, arcminute
        final double w = (1.0 - Math.cos(Math.toRadians(arcv))) * m;                        // crescent width, arcminute
        final double bestq = DAZ - (0.7319 * w * w + -0.1018 * w * w * w - w * 6.3226 + 7.1651);

        final long midMs = MoonCalc.toMillis(bestViewT);
        // The reported Moon position is recomputed with normal refraction, unlike the unrefracted
        // samples used for the score.
        final ObserverLocation loc2 = new ObserverLocation(latDeg, lonDeg);
        final AstroTime midJd = MoonCalc.toJulianDate(midMs);
        final EquatorialCoordinates pos = AstroMath.positionOf(CelestialBody.Moon, midJd, loc2);
        final BannerActionListener pair = AstroMath.horizontalOf(midJd, loc2, pos.rightAscension, pos.declination, Refraction.Normal);
        final double[] moonAtBest = {pair.first(), pair.second()};

        // Categories A-D from q
        final String h = bestq >= 5.65 ? "A" : bestq >= 2.0 ? "B" : bestq >= -0.96 ? "C" : "D";

        return new MoonVisibility(h, lagHours * 24.0 * 60.0, conjMs, MoonCalc.toMillis(t0), midMs, ARCL,
                moonAtBest[0], moonAtBest[1], sunAltGeom);
    }

    /**
     * Packs the date as year*10000 + month*100 + day with a 1-based month, so integer order
     * follows calendar order.
     */
    public static int dateKey(Calendar cal) {
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Up to four days from the new moon's date are scored, and the scan stops at the first A.
     * endKey becomes the last scored day, or three days after the new moon's date when no A
     * appears. Returns an empty VisibleDay when today lies from the day before the new moon
     * through endKey. Errors from computeVisibility propagate.
     */
    public static VisibleDay findVisibleDay(double latDeg, double lonDeg, long currentMillis, TimeZone tz) throws CalculationException, ProfileException, AstronomyException {
        Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(currentMillis);
        int todayKey = dateKey(cal);
        long conj = MoonCalc.nearestNewMoon(currentMillis);
        if (conj < 0) return null;
        Calendar c2 = Calendar.getInstance(tz);
        c2.setTimeInMillis(conj);
        int endKey = dateKey(c2);
        c2.add(Calendar.DAY_OF_MONTH, -1);
        int startKey = dateKey(c2);
        c2.add(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i <= 3; i++) {
            endKey = dateKey(c2);
            MoonVisibility v = computeVisibility(latDeg, lonDeg, c2.get(Calendar.YEAR),
                c2.get(Calendar.MONTH) + 1, c2.get(Calendar.DAY_OF_MONTH), tz);
            if (v != null && "A".equals(v.code)) {
                break;
            }
            c2.add(Calendar.DAY_OF_MONTH, 1);
        }

        VisibleDay visible = new VisibleDay();
        return (todayKey >= startKey && todayKey <= endKey) ? visible : null;
    }

    /**
     * D, NOCONJ and SETSFIRST all rank 0.
     */
    public final int rank() {
        switch (code) {
            case "A": return 3;
            case "B": return 2;
            case "C": return 1;
            default: return 0;
        }
    }

    public final boolean isVisible() {
        return "A".equals(code) || "B".equals(code);
    }

    public static final class VisibleDay {}
}
