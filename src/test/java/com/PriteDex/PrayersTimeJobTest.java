package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.prayer.result.PrayerCalculator;
import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import app.settings3.PrayerAutoSettings;
import app.settings3.PrayerSettings;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import com.PriteDex.location.LocationV2Activity;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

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
        ActivityController<HomeScreen> homeStart = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = homeStart.get();
        Screens.idle(500);
        home.findViewById(R.id.hv3CounterCity).performClick();
        LocationV2Activity location = Screens.open(home, LocationV2Activity.class);
        Screens.idle(500);
        TextView madinah = Screens.find(location, "Madinah, Saudi Arabia");
        Screens.assertOnScreen(madinah);
        madinah.performClick();
        Screens.idle(500);
        assertTrue(location.isFinishing());
        // Back on the home, its city cell names the new city.
        homeStart.pause().resume();
        Screens.idle(500);
        TextView city = home.findViewById(R.id.hv3CityName);
        assertEquals("Madinah", city.getText().toString());
        Screens.assertOnScreen(city);

        PrayersTime times = openTimes(home);
        assertEquals("Madinah", text(times, R.id.lblcityname));
        Screens.assertOnScreen(times.findViewById(R.id.lblcityname));
        // The suhoor and iftar alarm buttons at the header's two ends carry their words.
        Screens.assertOnScreen(Screens.find(times.findViewById(R.id.rlsuhooralarm), times.getString(R.string.strsuhoor)));
        Screens.assertOnScreen(Screens.find(times.findViewById(R.id.rliftaaralarm), times.getString(R.string.iftaar)));
        // The first layout's suhoor, iftar, method, date and adjustment labels, which the header and the method line repeat, stay out of sight.
        for (int id : new int[]{R.id.imgViewTimes, R.id.lblsuhoortime, R.id.lbliftaartime, R.id.lblcalmethod, R.id.lbltodaydate, R.id.lbldstadjust, R.id.lblmanualadjust}) {
            assertFalse(times.findViewById(id).isShown());
        }
        String fajr = text(times, R.id.lblfajrtime), asr = text(times, R.id.lblasrtime);

        Settingview settings = Robolectric.buildActivity(Settingview.class).setup().get();
        Screens.idle(500);
        settings.findViewById(R.id.sv2PrayerSettings).performClick();
        PrayerSettingsActivity prayer = Screens.open(settings, PrayerSettingsActivity.class);
        // Automatic settings, on for a new user, leave the method to the country: the method row
        // says so, and the dialog's OK turns them off.
        prayer.methodRow.performClick();
        Screens.idle();
        AlertDialog auto = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.assertOnScreen(Screens.find(auto.getWindow().getDecorView(), prayer.getString(R.string.pv2_auto_settings_body)));
        auto.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(prayer.autoRow.getText().toString().endsWith(prayer.getString(R.string.pv2_mode_off)));
        // Calculation method: Muslim World League (Fajr 18°) in place of Umm al-Qura (18.5°).
        PrayerCalMethod method = open(prayer, prayer.methodRow, PrayerCalMethod.class);
        method.findViewById(R.id.rlcalmethod3).performClick();
        Screens.assertOnScreen(method.findViewById(R.id.textView67));
        Screens.assertOnScreen(Screens.find(method, "KEMENAG, Indonesia"));
        // Asr: Hanafi, later than Shafi'i.
        Prayerasrmethod asrMethod = open(prayer, prayer.asrRow, Prayerasrmethod.class);
        asrMethod.findViewById(R.id.rlhanafiasrmethod).performClick();
        // Manual adjustment: Fajr 10 minutes later.
        PrayerManualAdjust adjust = open(prayer, prayer.adjustRow, PrayerManualAdjust.class);
        ((SeekBar) adjust.findViewById(R.id.seekBarfajr)).setProgress(40);
        Screens.assertOnScreen(adjust.findViewById(R.id.lblfajradjust));
        Screens.assertOnScreen(Screens.find(adjust, adjust.getString(R.string.fajr)));
        Screens.assertOnScreen(adjust.backView);

        times = openTimes(home);
        assertTrue(minutes(text(times, R.id.lblfajrtime)) > minutes(fajr) + 10);
        assertTrue(minutes(text(times, R.id.lblasrtime)) > minutes(asr) + 20);
        Screens.assertOnScreen(times.findViewById(R.id.lblasrtime));
        // Turning the suhoor alarm on says when it rings: the imsak minutes (5 for a new user) before Fajr.
        times.findViewById(R.id.rlsuhooralarm).performClick();
        Screens.idle();
        AlertDialog suhoor = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.assertOnScreen(Screens.findStartingWith(suhoor.getWindow().getDecorView(), times.getString(R.string.suhooralert)));
        assertTrue(times.getString(R.string.suhooralert).contains(times.getResources().getQuantityString(R.plurals.pre_adhan_minutes, 5, "5")));
    }

    /** A prayer's row on the times screen opens its dialog, with the prayer's adhan and reminder rows. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void prayerRowOpensItsDialog() throws Exception {
        assertTrue(LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        PrayersTime times = openTimes(Robolectric.buildActivity(HomeScreen.class).setup().get());
        View fajr = times.findViewById(R.id.rlFajrContent);
        Screens.assertOnScreen(fajr);
        fajr.performClick();
        Screens.idle(200);
        Dialog row = ShadowDialog.getLatestDialog();
        Screens.assertOnScreen(Screens.find(row.getWindow().getDecorView(), times.getString(R.string.fajr)));
        Screens.assertOnScreen(row.findViewById(R.id.llPrayerRowVoice));
        Screens.assertOnScreen(row.findViewById(R.id.llPrayerRowReminder));
        // The rows' adhan sound icons: Fajr's on, then tapped off, and the qiyam's tapped to its short sound show three shapes.
        Screens.assertOnScreen(times.fajrSoundIcon);
        Screens.assertOnScreen(Screens.scrolledTo(times.qiyamSoundIcon));
        android.graphics.drawable.Drawable on = times.fajrSoundIcon.getBackground();
        Screens.idle(2000);
        times.fajrSoundRow.performClick();
        Screens.idle(2000);
        times.qiyamSoundRow.performClick();
        Screens.assertShapesDiffer(on, times.fajrSoundIcon.getBackground(), times.qiyamSoundIcon.getBackground());
    }

    /** In the dark theme the words under the times screen's suhoor and iftar bells read light on its dark date card. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-night-hdpi")
    public void bellsWordsReadInTheDarkTheme() {
        RuntimeEnvironment.setQualifiers("+night");
        PrayersTime times = openTimes(Robolectric.buildActivity(HomeScreen.class).setup().get());
        for (int word : new int[]{R.string.strsuhoor, R.string.iftaar}) {
            TextView shown = Screens.find(times, times.getString(word));
            Screens.assertOnScreen(shown);
            assertTrue("unreadable: " + shown.getText(), Screens.contrast(shown) >= 4.5);
        }
    }

    /** With prayer_v2 off, the older times screen shows its date, day buttons, city and method above the rows, and its bar's table and settings buttons their own pictures. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void olderTimesScreenShowsItsHeader() throws Exception {
        assertTrue(LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        RemoteConfig.prefs.edit().putBoolean("prayer_v2", false).commit();
        try {
            PrayersTime times = openTimes(Robolectric.buildActivity(HomeScreen.class).setup().get());
            assertEquals("Makkah", text(times, R.id.lblcityname));
            for (int id : new int[]{R.id.lbltodaydate, R.id.lblcityname, R.id.lblcalmethod, R.id.rlprevious, R.id.rlnext, R.id.lblfajrtime, R.id.lblqiyamtime}) {
                Screens.assertOnScreen(times.findViewById(id));
            }
            String today = text(times, R.id.lbltodaydate);
            times.findViewById(R.id.rlnext).performClick();
            Screens.idle(200);
            assertFalse(today.equals(text(times, R.id.lbltodaydate)));
            Screens.assertShapesDiffer(Screens.icon(times.prayerCalButton), Screens.icon(times.settingsButton));
        } finally {
            RemoteConfig.prefs.edit().remove("prayer_v2").commit();
        }
    }

    /**
     * "Use my current location", once the user grants the permission, finds the city where the
     * phone is and saves the fix; automatic settings then give Indonesia's method, KEMENAG.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi", shadows = JakartaGeocoder.class)
    public void currentLocationRowFindsTheCityAfterAGrant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(500);
        Settingview settings = Robolectric.buildActivity(Settingview.class).setup().get();
        settings.findViewById(R.id.sv2PrayerSettings).performClick();
        PrayerSettingsActivity prayer = Screens.open(settings, PrayerSettingsActivity.class);
        Screens.clickable(Screens.find(prayer, prayer.getString(R.string.locationfound))).performClick();

        String[] asked = shadowOf(prayer).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        prayer.onRequestPermissionsResult(PrayerSettingsActivity.REQUEST_LOCATION, asked, new int[]{0, 0});
        // A fix in Jakarta away from the city table's point (-6.2146, 106.8451), so the saved point tells them apart.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1754);
        here.setLongitude(106.8272);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ReplacementRule.until(() -> prayer.locationRow.getText().toString().endsWith("Jakarta"));
        assertTrue(prayer.locationRow.getText().toString().endsWith("Jakarta"));
        Screens.assertOnScreen(prayer.locationRow);
        SharedPreferences saved = app.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE);
        assertEquals(here.getLatitude(), Double.parseDouble(saved.getString("userLatitude", "")), 1e-6);
        assertEquals(here.getLongitude(), Double.parseDouble(saved.getString("userLongitude", "")), 1e-6);

        // The calculator's method 8 is KEMENAG's 20° Fajr (the Muslim World League's 18° is about 8 minutes later).
        PrayerCalculator kemenag = new PrayerCalculator();
        kemenag.method = 8;
        kemenag.highLatsMethod = 3;
        kemenag.format = 3;
        Vector<?> jakarta = kemenag.computePrayerTimes(Calendar.getInstance(TimeZone.getTimeZone("Asia/Jakarta")), here.getLatitude(), here.getLongitude(), 7);
        PrayersTime times = openTimes(home);
        Screens.assertOnScreen(times.findViewById(R.id.lblfajrtime));
        assertEquals(Double.parseDouble((String) jakarta.get(0)) * 60, minutes(text(times, R.id.lblfajrtime)), 1);
    }

    /** The phone's geocoder, which names Jakarta for a point near it and nothing elsewhere. */
    @Implements(Geocoder.class)
    public static class JakartaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (Math.abs(latitude + 6.2146) > 0.5 || Math.abs(longitude - 106.8451) > 0.5) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Jakarta");
            address.setCountryName("Indonesia");
            address.setCountryCode("ID");
            return Collections.singletonList(address);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }
    }

    /** The custom method's angle dialog opens on the saved angles, so Done without scrolling keeps them. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void customAngleDialogKeepsTheSavedAngles() {
        PrayerCalMethod method = Robolectric.buildActivity(PrayerCalMethod.class).setup().get();
        Screens.scrolledTo(method.Rl8).performClick();
        Screens.idle();
        View done = method.angleDialog.findViewById(R.id.btnDone);
        Screens.assertOnScreen(done);
        done.performClick();
        Screens.idle();
        // A new user's custom angles are Fajr 18° and Isha 17°.
        assertEquals(18.0, PrayerSettings.customFajrAngle, 0);
        assertEquals(17.0, PrayerSettings.customIshaAngle, 0);
        String shown = method.lblCustomAngle.getText().toString();
        assertTrue(shown, shown.contains("18.0°") && shown.contains("17.0°"));
        Screens.assertOnScreen(method.lblCustomAngle);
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
