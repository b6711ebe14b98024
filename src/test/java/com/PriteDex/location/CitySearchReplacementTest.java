package com.PriteDex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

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

/** The location screen's search finds a city by name through GeoNames, and picking it saves the location. */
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
    }
}
