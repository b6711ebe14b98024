package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import app.settings3.PrayerAutoSettings;
import app.settings3.PrayerSettings;
import app.settings3.Screens;
import com.PriteDex.location.LocationV2Activity;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The prayer tile opens PrayersTime, which shows the day's prayers for the city the app holds, and follows the prayer settings. */
@RunWith(RobolectricTestRunner.class)
public class PrayersTimeJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    /**
     * From the home's city cell a new user picks Madinah on the location screen and sees its
     * times; from the settings' prayer row the method, the Asr method and an adjustment each
     * change the times the prayer screen shows.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void cityMethodAsrAndAdjustmentChangeTheShownTimes() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(500);
        home.findViewById(R.id.hv3CounterCity).performClick();
        LocationV2Activity location = Screens.open(home, LocationV2Activity.class);
        Screens.idle(500);
        TextView madinah = Screens.find(location, "Madinah, Saudi Arabia");
        Screens.assertOnScreen(madinah);
        madinah.performClick();
        Screens.idle(500);
        assertTrue(location.isFinishing());

        PrayersTime times = openTimes(home);
        assertEquals("Madinah", text(times, R.id.lblcityname));
        Screens.assertOnScreen(times.findViewById(R.id.lblcityname));
        String fajr = text(times, R.id.lblfajrtime), asr = text(times, R.id.lblasrtime);

        Settingview settings = Robolectric.buildActivity(Settingview.class).setup().get();
        Screens.idle(500);
        settings.findViewById(R.id.sv2PrayerSettings).performClick();
        PrayerSettingsActivity prayer = Screens.open(settings, PrayerSettingsActivity.class);
        // Automatic settings, on for a new user, leave the method to the country: turned off.
        prayer.autoRow.performClick();
        assertTrue(prayer.autoRow.getText().toString().endsWith(prayer.getString(R.string.pv2_mode_off)));
        // Calculation method: Muslim World League (Fajr 18°) in place of Umm al-Qura (18.5°).
        PrayerCalMethod method = open(prayer, prayer.methodRow, PrayerCalMethod.class);
        method.findViewById(R.id.rlcalmethod3).performClick();
        Screens.assertOnScreen(method.findViewById(R.id.textView67));
        // Asr: Hanafi, later than Shafi'i.
        Prayerasrmethod asrMethod = open(prayer, prayer.asrRow, Prayerasrmethod.class);
        asrMethod.findViewById(R.id.rlhanafiasrmethod).performClick();
        // Manual adjustment: Fajr 10 minutes later.
        PrayerManualAdjust adjust = open(prayer, prayer.adjustRow, PrayerManualAdjust.class);
        ((SeekBar) adjust.findViewById(R.id.seekBarfajr)).setProgress(40);
        Screens.assertOnScreen(adjust.findViewById(R.id.lblfajradjust));

        times = openTimes(home);
        assertTrue(minutes(text(times, R.id.lblfajrtime)) > minutes(fajr) + 10);
        assertTrue(minutes(text(times, R.id.lblasrtime)) > minutes(asr) + 20);
        Screens.assertOnScreen(times.findViewById(R.id.lblasrtime));
    }

    /** With automatic settings on, each saved city's country sets its calculation method. */
    @Test
    public void automaticSettingsFollowTheCountry() {
        Application app = RuntimeEnvironment.getApplication();
        // The welcome pages copy the country table on a first launch.
        Robolectric.buildActivity(welcomescreen.class).setup();
        PrayerAutoSettings.setAutomaticEnabled(app, true);
        assertTrue(LocationSaver.saveLocation(app, 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        assertEquals(16, PrayerSettings.calcMethod);
        assertTrue(LocationSaver.saveLocation(app, 51.5085, -0.1257, "London", "United Kingdom", "GB", true, 0));
        assertEquals(11, PrayerSettings.calcMethod);
    }

    private static <T extends Activity> T open(PrayerSettingsActivity prayer, View row, Class<T> screen) {
        Screens.assertOnScreen(row);
        row.performClick();
        Screens.idle(200);
        return Screens.open(prayer, screen);
    }

    private static PrayersTime openTimes(HomeScreen home) {
        home.timesLayout.performClick();
        Screens.idle(200);
        PrayersTime screen = Screens.open(home, PrayersTime.class);
        Screens.idle(500);
        return screen;
    }

    /** Minutes after midnight of a time such as "05:32 AM". */
    private static int minutes(String time) {
        String[] parts = time.trim().split("[: ]");
        int hour = Integer.parseInt(parts[0]) % 12 + (parts[2].equalsIgnoreCase("pm") ? 12 : 0);
        return hour * 60 + Integer.parseInt(parts[1]);
    }

    private static String text(PrayersTime screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
