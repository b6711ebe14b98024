package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.config.RemoteConfig;
import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import app.settings3.PrayerSettings;
import app.settings3.WallpaperThemes;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.ReplacementRule;
import app.settings3.Screens;
import com.PriteDex.location.LocationV2Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Home opens the settings; the Jumu'a (Al-Kahf) reminder switch is saved where the Friday reminder reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void jumuahSwitchIsSavedForTheFridayReminder() {
        Settingview settings = openSettings();
        assertTrue(PrayerSettings.needAlkhaf);
        settings.findViewById(R.id.sv2Reminders).performClick();
        Screens.idle();
        settings.findViewById(R.id.sv2Alkahf).performClick();
        Screens.idle();

        PrayerSettings.loadSettings();
        assertFalse(PrayerSettings.needAlkhaf);
    }

    /** Each row of the main list opens its own section; the hijri row opens the day-correction sheet. */
    @Test
    public void mainRowsOpenTheirSections() throws Exception {
        Settingview settings = openSettings();
        int[][] rows = {{R.id.sv2Reminders, 1}, {R.id.sv2Appearance, 2}, {R.id.sv2About, 3},
                {R.id.sv2Language, 7}, {R.id.sv2ImpExp, 5}};
        for (int[] row : rows) {
            settings.findViewById(row[0]).performClick();
            Screens.idle();
            assertEquals(row[1], settings.settingsController.currentSection);
            settings.settingsController.showSection(0);
        }
        // The import/export page's rows show icons of their own shapes.
        settings.findViewById(R.id.sv2ImpExp).performClick();
        Screens.idle();
        android.view.View page = settings.getWindow().getDecorView();
        Screens.assertShapesDiffer(
                Screens.icon(Screens.withDescription(page, settings.getString(R.string.ie_share) + ", " + settings.getString(R.string.ie_share_line))),
                Screens.icon(Screens.withDescription(page, settings.getString(R.string.ie_pick) + ", " + settings.getString(R.string.ie_pick_line))),
                Screens.icon(Screens.withDescription(page, settings.getString(R.string.ie_what_row))));
        settings.settingsController.showSection(0);
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.sv2Hijri).performClick();
        Screens.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet != before && sheet.isShowing());
    }

    /** The main list's appearance card names the next prayer on its glass in a colour that reads. */
    @Test
    public void appearanceCardNextPrayerReads() {
        assertTrue(LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        Settingview settings = openSettings();
        TextView next = Screens.first(settings.findViewById(R.id.sv2Appearance), TextView.class,
                t -> t.getBackground() instanceof GradientDrawable && t.length() > 0);
        Screens.assertOnScreen(next);
        int glass = ((GradientDrawable) next.getBackground()).getColor().getDefaultColor();
        // The glass over the lightest artwork, white, is the least it can read on.
        assertTrue(Screens.contrast(next.getCurrentTextColor(), ColorUtils.compositeColors(glass, Color.WHITE)) >= 4.5);
    }

    /** The appearance page's home preview gives today's hijri date as day, month and year. */
    @Test
    public void appearancePreviewShowsTheHijriDate() {
        Settingview settings = openSettings();
        settings.findViewById(R.id.sv2Appearance).performClick();
        Screens.idle();
        hijri.HijriDate h = com.utils.widgets.PrayerWidgetUtils.getHijriDateInfo(settings);
        String expected = h.day + " " + com.utils.widgets.PrayerWidgetUtils.getHijriMonthLabel(settings, h) + " " + h.year;
        app.settings3.Screens.assertOnScreen(app.settings3.Screens.find(settings, expected));
    }

    /** The import/export sheet's Cancel closes the sheet. */
    @Test
    public void importExportSheetCancelClosesIt() {
        Settingview settings = openSettings();
        settings.settingsController.showImportExportSheet();
        Screens.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.sv2Cancel).performClick();
        Screens.idle();
        assertFalse(sheet.isShowing());
    }

    /** Appearance's Dark on a light phone: every text the home shows reads light on its dark page. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-hdpi")
    public void darkChoiceGivesTheHomeReadableText() {
        Settingview settings = openSettings();
        settings.findViewById(R.id.sv2Appearance).performClick();
        Screens.idle();
        Screens.clickable(Screens.find(settings, settings.getString(R.string.sv2_dark))).performClick();
        Screens.idle();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(6000);
        assertTrue(NightThemeUtils.nightMode);
        // Every text on screen (the walk's test collects them and never matches).
        List<TextView> shown = new ArrayList<>();
        Screens.first(home.getWindow().getDecorView(), TextView.class,
                t -> t.getText().length() > 0 && Screens.onScreen(t) && !shown.add(t));
        assertTrue(shown.size() + " texts", shown.size() > 5);
        // The night card colour the home paints its page and cards with.
        for (TextView t : shown) {
            assertTrue(t.getText() + " reads dark on the dark page", Screens.contrast(t.getCurrentTextColor(), 0xFF1C1F1D) >= 4.5);
        }
    }

    /** With settings_v2 off, the Wallpaper tab lists the five themes, each row with its name and picture. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-hdpi")
    public void olderWallpaperTabNamesItsThemesWithPictures() {
        Settingview settings = openOlderSettings();
        Screens.clickable(Screens.find(settings, settings.getString(R.string.wallpaper))).performClick();
        // The pager slides to the tab as a frame is drawn.
        Screens.idle(1000);
        settings.pager.computeScroll();
        for (int theme : new int[]{R.string.theme1, R.string.theme2, R.string.theme3, R.string.theme4, R.string.theme5}) {
            TextView name = Screens.find(settings, settings.getString(theme));
            Screens.assertOnScreen(name);
            ImageView picture = ((View) name.getParent()).findViewById(R.id.imgtheme);
            Screens.assertOnScreen(picture);
            assertNotNull(picture.getDrawable());
        }
    }

    /**
     * With settings_v2 off, the More tab's DST screen's Automatic row turns automatic DST over, and
     * the DST and hijri correction screens' back buttons show and leave.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-hdpi")
    public void olderMoreTabScreensShowTheirRows() {
        Settingview settings = openOlderSettings();
        SettingMoreFragment more = null;
        for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof SettingMoreFragment) more = (SettingMoreFragment) f;

        more.rldstadjust.performClick();
        PrayerDSTAdjust dst = Screens.open(settings, PrayerDSTAdjust.class);
        Screens.idle();
        boolean automatic = PrayerSettings.autoDst;
        TextView automaticRow = Screens.find(dst, dst.getString(R.string.automatic));
        Screens.assertOnScreen(automaticRow);
        Screens.clickable(automaticRow).performClick();
        assertEquals(!automatic, PrayerSettings.autoDst);
        Screens.assertOnScreen(dst.backView);
        dst.backView.performClick();
        assertTrue(dst.isFinishing());

        more.rlhijricorrection.performClick();
        Prayerhijricorrection hijri = Screens.open(settings, Prayerhijricorrection.class);
        Screens.idle();
        Screens.assertOnScreen(hijri.back_rl);
        hijri.back_rl.performClick();
        assertTrue(hijri.isFinishing());
    }

    /** With settings_v2 off, the Settings tab shows its rows' titles and values; the Language row opens the language list, whose rows ask to switch. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-hdpi")
    public void olderSettingsTabShowsItsRowsAndOpensTheLanguages() {
        Settingview settings = openOlderSettings();
        // The tab's page is laid out as a frame is drawn.
        Screens.idle(1000);
        for (int title : new int[]{R.string.asrmethod, R.string.dailyhadith, R.string.sv2_duas_night}) {
            Screens.assertOnScreen(Screens.scrolledTo(Screens.find(settings, settings.getString(title))));
        }
        TextView language = Screens.find(settings, settings.getString(R.string.language));
        View row = Screens.scrolledTo(Screens.clickable(language));
        Screens.assertOnScreen(language);
        Screens.assertOnScreen(row.findViewById(R.id.lbllanguagetype));
        row.performClick();
        Screens.idle();
        languageSettingView languages = Screens.open(settings, languageSettingView.class);
        Screens.idle();
        TextView arabic = Screens.find(languages, languages.getString(R.string.arabic));
        Screens.assertOnScreen(arabic);
        Screens.clickable(arabic).performClick();
        Screens.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Screens.assertOnScreen(Screens.find(ask.getWindow().getDecorView(), languages.getString(R.string.change_language_message)));
        ask.dismiss();
        Screens.assertOnScreen(languages.backView);
    }

    /**
     * With settings_v2 off, the Location row's "Use my current location", once allowed, opens the
     * location screen, whose "Use my current location" finds the city where the phone is; back on
     * Settings the row names it.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-hdpi", shadows = PrayersTimeJobTest.JakartaGeocoder.class)
    public void olderLocationRowLocatesTheCityOnceAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteConfig.prefs.edit().putBoolean("settings_v2", false).commit();
        WallpaperThemes.lastPremiumCheck = 0;
        ActivityController<Settingview> start = startSettings();
        Settingview settings = start.get();
        Screens.idle(1000);
        SettingMoreFragment more = null;
        for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof SettingMoreFragment) more = (SettingMoreFragment) f;
        // The user turned the permission down once, on the welcome page, so the system asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        Screens.assertOnScreen(Screens.scrolledTo(more.rlLoaction));
        more.rlLoaction.performClick();
        Screens.idle();
        TextView locate = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.locationfound));
        Screens.assertOnScreen(locate);
        locate.performClick();
        // The system's prompt, where the user allows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(settings).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        LocationV2Activity location = Screens.open(settings, LocationV2Activity.class);
        Screens.clickable(Screens.find(location, settings.getString(R.string.locationfound))).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1754);
        here.setLongitude(106.8272);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ReplacementRule.until(location::isFinishing);
        // Settings, left for the location screen, comes back to the front as it closes.
        start.pause().resume();
        Screens.idle(1000);
        assertEquals("Jakarta, Indonesia", more.lbllocation.getText().toString());
        Screens.assertOnScreen(Screens.scrolledTo(more.lbllocation));
    }

    /** Settings as it opens with settings_v2 off (its choice of screen, cached for 30 s, made anew). */
    private static Settingview openOlderSettings() {
        RemoteConfig.prefs.edit().putBoolean("settings_v2", false).commit();
        WallpaperThemes.lastPremiumCheck = 0;
        return openSettings();
    }

    /** Later tests see settings_v2 as it ships, and check it anew. */
    @After
    public void shippedSettings() {
        RemoteConfig.prefs.edit().remove("settings_v2").commit();
        WallpaperThemes.lastPremiumCheck = 0;
    }

    private static Settingview openSettings() {
        return startSettings().get();
    }

    private static ActivityController<Settingview> startSettings() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.settingLayout.performClick();
        Screens.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settingview.class.getName(), next.getComponent().getClassName());
        ActivityController<Settingview> settings = Robolectric.buildActivity(Settingview.class, next).setup();
        Screens.idle();
        return settings;
    }
}
