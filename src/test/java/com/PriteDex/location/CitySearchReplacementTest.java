package com.PriteDex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.PriteDex.PrayersTime;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.settings3.FreshProcess;
import app.settings3.PrayerSettings;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/** The location screen's search finds a city that the bundled city database lacks through GeoNames; picking it saves the location and the prayer times follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class CitySearchReplacementTest {
    @Rule
    public FreshProcess fresh = new FreshProcess();
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void searchFindsLagosAndPickingItSavesTheLocation() throws Exception {
        LocationV2Activity screen = Robolectric.buildActivity(LocationV2Activity.class).setup().visible().get();
        screen.searchField.setText("Lago");
        screen.onSearchTextChanged(true);
        ReplacementRule.until(() -> Screens.find(screen.resultsList, "Lagos, Lagos, Nigeria") != null);

        TextView row = Screens.find(screen.resultsList, "Lagos, Lagos, Nigeria");
        Screens.assertOnScreen(row);
        row.performClick();
        ReplacementRule.until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(6.45407, Double.parseDouble(PrayerSettings.getString2("userLatitude", "0")), 1e-4);
        assertEquals("Lagos", PrayerSettings.getString2("userCity", ""));

        // The prayer times follow: the prayer tile shows Lagos's day, in Lagos's time.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.timesLayout.performClick();
        PrayersTime times = Screens.open(home, PrayersTime.class);
        Screens.idle(100);
        Screens.assertOnScreen(Screens.find(times, "Lagos"));
        // Fajr in Lagos falls between 05:00 and 05:59 on every day of the year.
        TextView fajr = times.findViewById(R.id.lblfajrtime);
        assertTrue(fajr.getText().toString(), fajr.getText().toString().matches("(?i)05:[0-5]\\d am"));
        Screens.assertOnScreen(fajr);
    }
}
