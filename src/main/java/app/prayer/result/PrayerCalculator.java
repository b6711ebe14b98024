/*
 * Computes the seven daily times (Fajr, sunrise, Dhuhr, Asr, sunset, Maghrib, Isha) for one date
 * and place from the sun's declination and the equation of time. computePrayerTimes stores the
 * place and a longitude-shifted Julian date in the public fields, and computeTime and sunPosition
 * read them, so each call overwrites state left by the previous one. The public method, asrMethod,
 * highLatsMethod, tuning and format fields must be set before computePrayerTimes runs;
 * methodParams is built in the constructor from fixed rows and PrayerSettings values. Results come
 * back as a Vector of seven entries whose element type depends on format.
 */
package app.prayer.result;

import dramerex.ZeroPadAndBuilder;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import app.prayer.model.Time;
import app.settings3.PrayerSettings;

public final class PrayerCalculator {
    public double latitude;
    public double longitude;
    public double timeZone;
    /**
     * Julian date of the requested day minus longitude / 360; computeTime adds its day-fraction
     * guess to it before asking for the sun's position.
     */
    public double julianDate;

    /**
     * Returned by formatTime for a time that came out NaN, e.g. when the sun never reaches the
     * requested angle.
     */
    public final String invalidTime = "-----";

    /**
     * computePrayerTimes refines its guesses this many times; at 1 each time is computed once from
     * the fixed starting hours.
     */
    public final int iterations = 1;

    public int method = 0;
    public int asrMethod = 0;
    /**
     * Selects the share of night used by nightPortion: 1 half, 2 about one seventh, 3 angle / 60;
     * 0 skips the high-latitude step, and any other value gives a share of 0.
     */
    public int highLatsMethod = 1;
    /**
     * Per-time offsets in minutes, in result order, added after every other step.
     */
    public final int[] tuning = new int[7];
    /**
     * Output form: 1 is 12-hour text with am/pm, 2 is 12-hour text without it, 3 is raw hour
     * values as strings, anything else is Time objects.
     */
    public int format = 0;

    /**
     * Rows per method: [0] Fajr angle; [1] of 1 means Maghrib is [2] minutes after sunset, 0 means
     * [2] is Maghrib's angle; [3] of 1 means Isha is [4] minutes after Maghrib, 0 means [4] is
     * Isha's angle.
     */
    public final Hashtable<Integer, double[]> methodParams = new Hashtable<>();

    public PrayerCalculator() {
        Vector angle = new Vector();
        angle.addElement("Fajr");
        angle.addElement("Sunrise");
        angle.addElement("Dhuhr");
        angle.addElement("Asr");
        angle.addElement("Sunset");
        angle.addElement("Maghrib");
        angle.addElement("Isha");

        this.tuning[0] = 0;
        this.tuning[1] = 0;
        this.tuning[2] = 0;
        this.tuning[3] = 0;
        this.tuning[4] = 0;
        this.tuning[5] = 0;
        this.tuning[6] = 0;
        this.methodParams.put(new Integer(0), new double[]{16.0, 0.0, 4.0, 0.0, 14.0});
        this.methodParams.put(new Integer(1), new double[]{18.0, 1.0, 0.0, 0.0, 18.0});
        this.methodParams.put(new Integer(2), new double[]{15.0, 1.0, 0.0, 0.0, 15.0});
        this.methodParams.put(new Integer(3), new double[]{18.0, 1.0, 0.0, 0.0, 17.0});
        // Row 4 differs only in the Isha interval after Maghrib, 120 or 90 minutes, picked by
        // PrayerSettings.methodIsNinth.
        double[] _methodParams = null;
        // PrayerSettings is read only here, so later setting changes take effect only in a new
        // instance.
        if (PrayerSettings.methodIsNinth)
        {
            _methodParams = new double[]{18.5, 1.0, 0.0, 1.0, 120.0};
        }
        else
        {
            _methodParams = new double[]{18.5, 1.0, 0.0, 1.0, 90.0};
        }
        this.methodParams.put(new Integer(4), _methodParams);
        this.methodParams.put(new Integer(5), new double[]{19.5, 1.0, 0.0, 0.0, 17.5});
        this.methodParams.put(new Integer(6), new double[]{17.7, 0.0, 4.5, 0.0, 14.0});
        // Row 7 takes both angles from PrayerSettings at construction time.
        this.methodParams.put(new Integer(7), new double[]{PrayerSettings.customFajrAngle, 1.0, 0.0, 0.0, PrayerSettings.customIshaAngle});
        this.methodParams.put(new Integer(8), new double[]{20.0, 1.0, 0.0, 0.0, 18.0});
        this.methodParams.put(new Integer(9), new double[]{20.0, 1.0, 0.0, 0.0, 18.0});
        this.methodParams.put(new Integer(10), new double[]{20.0, 1.0, 0.0, 0.0, 18.0});
        this.methodParams.put(new Integer(11), new double[]{20.0, 1.0, 0.0, 1.0, 90.0});
        this.methodParams.put(new Integer(12), new double[]{18.0, 1.0, 0.0, 0.0, 18.0});
        this.methodParams.put(new Integer(13), new double[]{18.0, 1.0, 0.0, 0.0, 17.0});
        this.methodParams.put(new Integer(14), new double[]{18.0, 1.0, 0.0, 0.0, 17.0});
        this.methodParams.put(new Integer(15), new double[]{20.0, 1.0, 0.0, 0.0, 18.0});
        this.methodParams.put(new Integer(16), new double[]{15.0, 1.0, 0.0, 0.0, 15.0});
        this.methodParams.put(new Integer(17), new double[]{18.0, 1.0, 0.0, 0.0, 18.0});
        this.methodParams.put(new Integer(18), new double[]{12.0, 1.0, 0.0, 0.0, 12.0});
        this.methodParams.put(new Integer(19), new double[]{16.0, 1.0, 0.0, 0.0, 15.0});
    }
    public static double sinDeg(double d) {
        return Math.sin(d * 3.141592653589793 / 180.0);
    }

    /**
     * Reduces any angle to [0, 360); example: -30 gives -30 - 360 * (-1) = 330.
     */
    public static double fixAngle(double d) {
        double d2 = d - 360.0 * Math.floor(d / 360.0);
        if (d2 < 0.0) {
            d2 += 360.0;
        }
        return d2;
    }

    /**
     * Same reduction to [0, 24) hours; e.g. 25.5 gives 1.5 and -1 gives 23.
     */
    public static double fixHour(double d) {
        double d2 = d - 24.0 * Math.floor(d / 24.0);
        if (d2 < 0.0) {
            d2 += 24.0;
        }
        return d2;
    }

    // Returns the sun's declination and the equation of time for a Julian date
    public static double[] sunPosition(double d) {
        // Days since the J2000.0 epoch; from it follow the mean anomaly (d3), mean longitude (d4),
        // ecliptic longitude (d5) and obliquity (d6), all in degrees.
        double d2 = d - 2451545.0;
        double d3 = fixAngle((357.529 + (0.98560028 * d2)));
        double d4 = fixAngle((280.459 + (0.98564736 * d2)));
        double d5 = fixAngle(sinDeg(d3 * 2.0) * 0.02 + ((sinDeg(d3) * 1.915) + d4));
        double d6 = 23.439 - (36.0E-8 * d2);
        double sinDeg = sinDeg(d6);
        // Declination is asin(sin obliquity * sin ecliptic longitude), converted to degrees.
        double asin = Math.asin(sinDeg * sinDeg(d5)) * 180.0 / 3.141592653589793;
        double cos = Math.cos(d6 * 3.141592653589793 / 180.0);
        double atan2 = Math.atan2(cos * sinDeg(d5), Math.cos(d5 * 3.141592653589793 / 180.0)) * 180.0 / 3.141592653589793;
        // Equation of time in hours: mean longitude / 15 minus right ascension / 15, the latter
        // first brought into [0, 24).
        return new double[]{asin, (d4 / 15.0) - fixHour(atan2 / 15.0)};
    }
    
    /**
     * Returns the hour of the day, before the time-zone shift, at which the sun stands at angle g;
     * t is the day fraction used to look up the sun's position. The hour angle comes from cos H =
     * (-sin g - sin lat sin decl) / (cos lat cos decl); if that value leaves [-1, 1], Math.acos
     * yields NaN and so does the result, which later steps treat as a time that cannot be
     * computed.
     */
    public final double computeTime(double g, double t) {
        double decl = sunPosition(this.julianDate + t)[0];
        double noon = fixHour(12.0 - sunPosition(this.julianDate + t)[1]);
        double acos = (-sinDeg(g) - (sinDeg(this.latitude) * sinDeg(decl))) / (Math.cos(this.latitude * 3.141592653589793 / 180.0) * Math.cos(decl * 3.141592653589793 / 180.0));
        double d = Math.acos(acos) * 180.0 / 3.141592653589793 / 15.0;
        // Angles over 90 give a time before noon: Fajr passes 180 - angle and sunrise 179.167, and
        // since sin(180 - a) = sin a the hour angle is the same as for a, only subtracted; sunset
        // passes 0.833, so sunrise and sunset sit symmetric about noon.
        return noon + (g > 90.0 ? -d : d);
    }

    public final String formatTime(double time, boolean omitSuffix) {
        if (Double.isNaN(time)) {
            return this.invalidTime;
        }
        // half a minute, so that the minutes are rounded
        time = fixHour(time + 0.008333333333333333);
        int floor = (int) Math.floor(time);
        double floor2 = Math.floor((time - floor) * 60.0);
        String s = "am";
        if (floor >= 12) {
            s = "pm";
        }
        final int n = floor + 11;
        // Maps 0..23 to 12-hour form: 0 gives 12, 9 gives 9, 12 gives 12, 13 gives 1; example:
        // 13.5 h plus the half minute floors to hour 13 and minute 30, giving 1:30 pm.
        int n2 = n % 12 + 1;
        if (!omitSuffix) {
            // The four branches differ only in whether a 0 is written before a one-digit hour and
            // before a one-digit minute.
            if (n2 >= 0 && n2 <= 9 && floor2 >= 0.0 && floor2 <= 9.0) {
                return ZeroPadAndBuilder.builder("0", n2, ":0").append((long) (floor2 + 0.5)).append(" ").append(s).toString();
            }
            if (n2 >= 0 && n2 <= 9) {
                return ZeroPadAndBuilder.builder("0", n2, ":").append((long) (floor2 + 0.5)).append(" ").append(s).toString();
            }
            if (floor2 >= 0.0 && floor2 <= 9.0) {
                return n2 + ":0" + (long) (floor2 + 0.5) + " " + s;
            }
            return n2 + ":" + (long) (floor2 + 0.5) + " " + s;
        }
        else {
            // Same four cases without the am/pm suffix.
            if (n2 >= 0 && n2 <= 9 && floor2 >= 0.0 && floor2 <= 9.0) {
                return ZeroPadAndBuilder.builder("0", n2, ":0").append((long) (floor2 + 0.5)).toString();
            }
            if (n2 >= 0 && n2 <= 9) {
                return ZeroPadAndBuilder.builder("0", n2, ":").append((long) (floor2 + 0.5)).toString();
            }
            if (floor2 >= 0.0 && floor2 <= 9.0) {
                return n2 + ":0" + (long) (floor2 + 0.5);
            }
            return n2 + ":" + (long) (floor2 + 0.5);
        }
    }

    /**
     * Computes the times for the calendar's date at lat/lon, with timezone in hours from UTC, and
     * stores lat, lon and timezone in the fields; entry order is Fajr, sunrise, Dhuhr, Asr,
     * sunset, Maghrib, Isha.
     */
    public final Vector computePrayerTimes(Calendar calendar, double lat, double lon, double timezone) {
        int year = calendar.get(calendar.YEAR);
        int date = calendar.get(calendar.MONTH) + 1;
        int day = calendar.get(calendar.DAY_OF_MONTH);
        this.latitude = lat;
        this.longitude = lon;
        this.timeZone = timezone;
        // January and February count as months 13 and 14 of the previous year, as the Julian date
        // formula needs.
        if (date <= 2) {
            --year;
            date += 12;
        }
        // Julian date of the given day, shifted by the longitude
        final double floor = Math.floor(year / 100.0);
        final int n = year + 4716;
        final double floor2 = Math.floor(365.25 * n);
        final double floor3 = Math.floor(30.6001 * (date + 1));
        final double n2 = 2.0 - floor;
        final double n3 = n2 + day + Math.floor(floor / 4.0);
        // Example: 1 January 2000 becomes year 1999, month 13: floor = 19, floor2 = 2452653,
        // floor3 = 428, n3 = -12, giving 2451544.5, the midnight that starts that day.
        final double julianDate = floor2 + floor3 + n3 - 1524.5;
        // Subtracting lon / 360 of a day moves the reference to this longitude; the later timeZone
        // - longitude / 15 step turns results into clock time.
        this.julianDate = julianDate - lon / 360.0;
        // Starting guesses in hours for each time, turned into day fractions inside the loop
        // before use.
        double t = 5.0;
        double t2 = 6.0;
        double t3 = 12.0;
        double t4 = 13.0;
        double t5 = 18.0;
        double t6 = 18.0;
        double t7 = 18.0;
        for (int i = 1; i <= this.iterations; ++i) {
            t /= 24.0;
            t2 /= 24.0;
            t3 /= 24.0;
            t4 /= 24.0;
            t5 /= 24.0;
            t6 /= 24.0;
            t7 /= 24.0;
            t = this.computeTime(180.0 - (this.methodParams.get(new Integer(this.method)))[0], t);
            t2 = this.computeTime(179.167, t2);
            // Dhuhr is solar noon, 12 minus the equation of time, with no angle.
            t3 = fixHour(12.0 - sunPosition(this.julianDate + t3)[1]);
            // The Asr angle is -atan(1 / (asrMethod + 1 + tan|lat - decl|)), so the shadow factor
            // is 1 for asrMethod 0 and 2 for 1; being negative and below 90 it yields an afternoon
            // time.
            t4 = this.computeTime(-(Math.atan2(1.0, (this.asrMethod + 1) + Math.tan(Math.abs(this.latitude - sunPosition(this.julianDate + t4)[0]) * 3.141592653589793 / 180.0)) * 180.0 / 3.141592653589793), t4);
            t5 = this.computeTime(0.833, t5);
            t6 = this.computeTime((this.methodParams.get(new Integer(this.method)))[2], t6);
            t7 = this.computeTime((this.methodParams.get(new Integer(this.method)))[4], t7);
        }
        final double[] arr = {t, t2, t3, t4, t5, t6, t7};
        for (int j = 0; j < arr.length; ++j) {
            // Converts each hour to clock time in the given zone.
            arr[j] = this.timeZone - this.longitude / 15.0 + arr[j];
        }
        arr[2] += 0.0;
        // Flag [1] of 1 replaces Maghrib by sunset plus [2] minutes.
        if ((this.methodParams.get(new Integer(this.method)))[1] == 1.0) {
            arr[5] = arr[4] + (this.methodParams.get(new Integer(this.method)))[2] / 60.0;
        }
        // Flag [3] of 1 replaces Isha by Maghrib plus [4] minutes, so Maghrib must be settled
        // first.
        if ((this.methodParams.get(new Integer(this.method)))[3] == 1.0) {
            arr[6] = arr[5] + (this.methodParams.get(new Integer(this.method)))[4] / 60.0;
        }
        if (this.highLatsMethod != 0) {
            // Night length from sunset to sunrise; example: sunset 21:00 and sunrise 4:00 give
            // fixHour(-17) = 7 hours.
            double n4 = fixHour(arr[1] - arr[4]);
            double fajrDiff = this.nightPortion((this.methodParams.get(new Integer(this.method)))[0]) * n4;
            if (Double.isNaN(arr[0]) || fixHour(arr[1] - arr[0]) > fajrDiff) {
                // Fajr moves to sunrise minus a share of the night when it is NaN or earlier than
                // that limit; example: highLatsMethod 3, Fajr angle 18, 7-hour night gives 18 / 60
                // * 7 = 2.1 h, so Fajr cannot be before 1.9 h.
                arr[0] = arr[1] - fajrDiff;
            }
            double n5;
            if ((this.methodParams.get(new Integer(this.method)))[3] == 0.0) {
                n5 = (this.methodParams.get(new Integer(this.method)))[4];
            }
            else {
                // When Isha is a minute interval, 18 is used as the angle for its limit.
                n5 = 18.0;
            }
            double ishaDiff = this.nightPortion(n5) * n4;
            if (Double.isNaN(arr[6]) || fixHour(arr[6] - arr[4]) > ishaDiff) {
                arr[6] = arr[4] + ishaDiff;
            }
            double n6;
            if ((this.methodParams.get(new Integer(this.method)))[1] == 0.0) {
                n6 = (this.methodParams.get(new Integer(this.method)))[2];
            }
            else {
                // When Maghrib is a minute interval, 4 is used as the angle for its limit.
                n6 = 4.0;
            }
            double maghribDiff = this.nightPortion(n6) * n4;
            if (Double.isNaN(arr[5]) || fixHour(arr[5] - arr[4]) > maghribDiff) {
                arr[5] = arr[4] + maghribDiff;
            }
        }
        for (int l = 0; l < arr.length; ++l) {
            // Tuning is added after the high-latitude limits, so it also shifts times moved by
            // them.
            arr[l] += this.tuning[l] / 60.0;
        }
        final Vector vector = new Vector();
        if (this.format == 3) {
            // String.valueOf writes a NaN time as the text NaN, which PrayerSchedule looks for.
            for (double n7 = (arr.length), i = 0.0; i < n7; ++i) {
                vector.addElement(String.valueOf(arr[(int)i]));
            }
        }
        else {
            for (int n8 = 0; n8 < 7; ++n8) {
                if (this.format == 1) {
                    vector.addElement(this.formatTime(arr[n8], false));
                }
                else if (this.format == 2) {
                    vector.addElement(this.formatTime(arr[n8], true));
                }
                else {
                    final double n9 = arr[n8];
                    final Time prayerTimeClock = new Time();
                    if (!Double.isNaN(n9)) {
                        // Same half-minute rounding as formatTime, kept as a 24-hour hour and
                        // minute.
                        final double fixHour = fixHour(n9 + 0.008333333333333333);
                        final int n10 = (int) Math.floor(fixHour);
                        final double floor4 = Math.floor((fixHour - n10) * 60.0);
                        prayerTimeClock.hour = n10;
                        prayerTimeClock.minute = (long)(floor4 + 0.5);
                    }
                    // A NaN time becomes 00:00, so a caller cannot tell it from a real midnight
                    // without the raw format.
                    if (Double.isNaN(n9)) {
                        prayerTimeClock.hour = 0;
                        prayerTimeClock.minute = 0L;
                    }
                    vector.addElement(prayerTimeClock);
                }
            }
        }
        return vector;
    }
    
    /**
     * Share of the night used as the limit for Fajr, Isha and Maghrib; n is the angle chosen by
     * computePrayerTimes and matters only for method 3.
     */
    public final double nightPortion(final double n) {
        if (this.highLatsMethod == 3) {
            return n / 60.0;
        }
        if (this.highLatsMethod == 1) {
            return 0.5;
        }
        if (this.highLatsMethod == 2) {
            return 0.14286;
        }
        // With a share of 0 the limits sit exactly at sunrise and sunset.
        return 0.0;
    }
}
