package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prayer tile opens PrayersTime, which shows the day's prayers for the city the app holds. */
@RunWith(RobolectricTestRunner.class)
public class PrayersTimeJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void prayerTileShowsTodaysPrayersForSavedCity() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // As the location picker saves a chosen city.
        assertTrue(LocationSaver.saveLocation(RuntimeEnvironment.getApplication(),
                21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        home.timesLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PrayersTime.class.getName(), next.getComponent().getClassName());

        PrayersTime screen = Robolectric.buildActivity(PrayersTime.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Makkah", text(screen, R.id.lblcityname));
        assertEquals("Fajr", text(screen, R.id.lblfajr));
        // Fajr in Makkah falls between 04:00 and 05:59 on every day of the year.
        String fajr = text(screen, R.id.lblfajrtime);
        assertTrue(fajr, fajr.matches("(?i)0[45]:[0-5]\\d am"));
    }

    private static String text(PrayersTime screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
