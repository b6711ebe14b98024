/*
 * Drives two location flows whose network replies come from ReplacementRule. LocationV2Activity's
 * search on a partial name lists Lagos, and picking it finishes the screen and saves the latitude
 * and city; the prayer times screen then shows Lagos with a Fajr time of that place. Without the
 * location permission, Settings' Location row leads by hand to ManuallySelectLocation, where a
 * searched city is picked and saved. Both tests read the saved values back through PrayerSettings
 * once the screen is finishing.
 */
package com.PriteDex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.PriteDex.ManuallySelectLocation;
import com.PriteDex.PrayersTime;
import com.PriteDex.Settingview;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        // The search is started by calling the change handler by hand, right after the text is
        // set.
        screen.onSearchTextChanged(true);
        // Results come back after the call returns, so the test polls until the Lagos row exists
        // before it reads that row.
        ReplacementRule.until(() -> Screens.find(screen.resultsList, "Lagos, Lagos, Nigeria") != null);

        TextView row = Screens.find(screen.resultsList, "Lagos, Lagos, Nigeria");
        Screens.assertOnScreen(row);
        row.performClick();
        ReplacementRule.until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The instance is fetched before the static reads below, so that they read what the screen
        // saved.
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        // Latitude is stored as a string, so it is parsed; the 1e-4 tolerance allows for rounding
        // in the stored digits.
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
        // The case-insensitive pattern takes 05:00 am through 05:59 am, and the shown text is the
        // failure message, so a mismatch reports the actual time.
        assertTrue(fajr.getText().toString(), fajr.getText().toString().matches("(?i)05:[0-5]\\d am"));
        Screens.assertOnScreen(fajr);
    }

    /** Without the location permission, Settings' Location row offers two worded choices; by hand, a listed city is picked and saved. */
    @Test
    public void settingsLocationWithoutPermissionPicksAListedCity() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.settingLayout.performClick();
        Settingview settings = Screens.open(home, Settingview.class);
        Screens.idle();
        settings.findViewById(R.id.sv2Location).performClick();
        Screens.idle();
        Dialog choices = ShadowDialog.getLatestDialog();
        // Both worded choices must be on screen before the manual one is clicked.
        Screens.assertOnScreen(Screens.find(choices.getWindow().getDecorView(), settings.getString(R.string.locationfound)));
        TextView manual = Screens.find(choices.getWindow().getDecorView(), settings.getString(R.string.selectmanually));
        Screens.assertOnScreen(manual);
        manual.performClick();
        Screens.idle();

        ManuallySelectLocation search = Screens.open(settings, ManuallySelectLocation.class);
        // The field takes focus first, so that moving focus to the search button counts as leaving
        // it.
        search.searchText.requestFocus();
        search.searchText.setText("Jakarta");
        // Leaving the field for the search button starts the search.
        search.findViewById(R.id.imgSearch).requestFocus();
        // Results come from the replaced server later, so the test waits for the Jakarta row.
        ReplacementRule.until(() -> Screens.find(search.resultsRecycler, "Jakarta") != null);
        TextView jakarta = Screens.find(search.resultsRecycler, "Jakarta");
        Screens.assertOnScreen(Screens.find(search.resultsRecycler, "Indonesia"));
        // The click goes to the view that Screens.clickable returns for the label, not to the
        // label itself.
        Screens.assertOnScreen(Screens.clickable(jakarta));
        Screens.clickable(jakarta).performClick();
        // Picking the city finishes the screen within the click, so no wait comes before this
        // check.
        assertTrue(search.isFinishing());
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Jakarta", PrayerSettings.getString2("userCity", ""));
    }
}
