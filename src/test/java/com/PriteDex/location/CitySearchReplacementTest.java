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

/** The location screen's search finds a city by name through GeoNames; picking it saves the location and the prayer times follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class CitySearchReplacementTest {
    @Rule
    public FreshProcess fresh = new FreshProcess();
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void searchFindsJakartaAndPickingItSavesTheLocation() throws Exception {
        LocationV2Activity screen = Robolectric.buildActivity(LocationV2Activity.class).setup().visible().get();
        screen.searchField.setText("Jakar");
        screen.onSearchTextChanged(true);
        ReplacementRule.until(() -> Screens.find(screen.resultsList, "Jakarta, Jakarta, Indonesia") != null);

        TextView row = Screens.find(screen.resultsList, "Jakarta, Jakarta, Indonesia");
        Screens.assertOnScreen(row);
        row.performClick();
        ReplacementRule.until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(-6.21462, Double.parseDouble(PrayerSettings.getString2("userLatitude", "0")), 1e-4);
        assertEquals("Jakarta", PrayerSettings.getString2("userCity", ""));

        // The prayer times follow: the prayer tile shows Jakarta's day, in Jakarta's time.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.timesLayout.performClick();
        PrayersTime times = Screens.open(home, PrayersTime.class);
        Screens.idle(100);
        Screens.assertOnScreen(Screens.find(times, "Jakarta"));
        // Fajr in Jakarta falls between 04:00 and 04:59 on every day of the year.
        TextView fajr = times.findViewById(R.id.lblfajrtime);
        assertTrue(fajr.getText().toString(), fajr.getText().toString().matches("(?i)04:[0-5]\\d am"));
        Screens.assertOnScreen(fajr);
    }
}
