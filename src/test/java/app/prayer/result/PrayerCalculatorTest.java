package app.prayer.result;

import static org.junit.Assert.assertEquals;

import app.settings3.PrayerSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Vector;

/**
 * The calculation PrayersTime shows. Expected times come from the Meeus/NOAA solar position
 * (iterated to each event's own instant), not from this code; one minute of slack.
 * Order: Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerCalculatorTest {
    private static final double MINUTE = 1.0 / 60;

    @Before
    @After
    public void resetRamadanFlag() {
        PrayerSettings.methodIsNinth = false;
    }

    /** The times on 21 June 2024, the longest day in the north. */
    private static Vector<?> midsummer(PrayerCalculator c, double lat, double lon, double zone) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.JUNE, 21);
        return c.computePrayerTimes(day, lat, lon, zone);
    }

    private static double[] hours(PrayerCalculator c, double lat, double lon, double zone) {
        c.format = 3;
        Vector<?> v = midsummer(c, lat, lon, zone);
        double[] out = new double[v.size()];
        for (int i = 0; i < out.length; i++) out[i] = Double.parseDouble((String) v.get(i));
        return out;
    }

    private static double[] hours(int method, int asrMethod, int highLats, double lat, double lon, double zone) {
        PrayerCalculator c = new PrayerCalculator();
        c.method = method;
        c.asrMethod = asrMethod;
        c.highLatsMethod = highLats;
        return hours(c, lat, lon, zone);
    }

    private static double[] makkah(int method, int asrMethod) {
        return hours(method, asrMethod, 3, 21.4225, 39.8262, 3);
    }

    @Test
    public void calculationMethodsInMakkah() {
        // Method 4: Fajr at 18.5 degrees, Maghrib at sunset, Isha 90 minutes after Maghrib.
        double[] ummAlQura = makkah(4, 0);
        double[] expected = {4.1892, 5.6566, 12.3766, 15.7075, 19.0965, 19.0965, 20.5965};
        for (int i = 0; i < 7; i++) assertEquals("time " + i, expected[i], ummAlQura[i], MINUTE);
        // Method 3: Fajr 18 and Isha 17 degrees.
        double[] mwl = makkah(3, 0);
        assertEquals(4.2331, mwl[0], MINUTE);
        assertEquals(20.4327, mwl[6], MINUTE);
        // Method 0: Maghrib by a 4 degree angle, not at sunset; Fajr 16 and Isha 14 degrees.
        double[] jafari = makkah(0, 0);
        assertEquals(4.4070, jafari[0], MINUTE);
        assertEquals(19.3497, jafari[5], MINUTE);
        assertEquals(20.1749, jafari[6], MINUTE);
        // In Ramadan (the ninth month) method 4 puts Isha 120 minutes after Maghrib.
        PrayerSettings.methodIsNinth = true;
        assertEquals(19.0965 + 2, makkah(4, 0)[6], MINUTE);
    }

    @Test
    public void asrJuristicMethodSetsTheShadowLength() {
        // Shafi'i (15.7075 above): shadow = length + noon shadow; Hanafi: twice the length.
        assertEquals(17.0268, makkah(4, 1)[3], MINUTE);
    }

    @Test
    public void highLatitudeNightsUseAShareOfTheNight() {
        // London at midsummer: the sun never reaches 18 or 17 degrees below the horizon.
        double[] none = hours(3, 0, 0, 51.5074, -0.1278, 1);
        assertEquals(Double.NaN, none[0], 0);
        assertEquals(Double.NaN, none[6], 0);
        assertEquals(4.7197, none[1], MINUTE);
        assertEquals(21.3611, none[4], MINUTE);
        // Angle based: Fajr 18/60 of the night before sunrise, Isha 17/60 of it after sunset.
        double[] angleBased = hours(3, 0, 3, 51.5074, -0.1278, 1);
        assertEquals(2.5122, angleBased[0], MINUTE);
        assertEquals(23.4460, angleBased[6], MINUTE);
        // Middle of the night for both.
        double[] midnight = hours(3, 0, 1, 51.5074, -0.1278, 1);
        double night = 24 - 21.3611 + 4.7197;
        assertEquals(4.7197 - night / 2, midnight[0], MINUTE);
        assertEquals(21.3611 + night / 2, midnight[6], MINUTE);
    }

    @Test
    public void tuningMinutesMoveEachTime() {
        PrayerCalculator c = new PrayerCalculator();
        c.method = 4;
        c.tuning[0] = 2;
        c.tuning[6] = -5;
        double[] tuned = hours(c, 21.4225, 39.8262, 3);
        assertEquals(4.1892 + 2 * MINUTE, tuned[0], MINUTE);
        assertEquals(20.5965 - 5 * MINUTE, tuned[6], MINUTE);
    }

    @Test
    public void timeFormats() {
        PrayerCalculator c = new PrayerCalculator();
        assertEquals("01:30 pm", c.formatTime(13.5, false));
        assertEquals("12:00 pm", c.formatTime(12.0, false));
        assertEquals("11:45 am", c.formatTime(11.75, false));
        // Rounded to the nearest minute, across midnight.
        assertEquals("12:00 am", c.formatTime(23.995, false));
        assertEquals("04:11", c.formatTime(4 + 10.6 * MINUTE, true));
        assertEquals("-----", c.formatTime(Double.NaN, true));

        // Format 0 gives clock objects; a time that has no value becomes 00:00.
        c.method = 3;
        c.highLatsMethod = 0;
        Vector<?> v = midsummer(c, 51.5074, -0.1278, 1);
        app.prayer.model.Time fajr = (app.prayer.model.Time) v.get(0);
        app.prayer.model.Time sunset = (app.prayer.model.Time) v.get(4);
        assertEquals(0, fajr.hour);
        assertEquals(0L, fajr.minute);
        assertEquals(21, sunset.hour);
        assertEquals(22L, sunset.minute);
    }
}
