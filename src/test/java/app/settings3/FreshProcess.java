package app.settings3;

import android.app.Application;
import android.content.Context;

import java.io.File;

import app.analytics.TrackerDatabase;
import app.settings.AppPrefs;
import app.settings.AppSettings2;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields between tests, and an earlier test's threads may still run: each
 * test starts with the settings singletons bound at once to its own application (as the
 * application's onCreate does), and without the tracker database helper that holds an earlier
 * test's file.
 */
public class FreshProcess extends ExternalResource {
    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's data folder at its fixed path, as installing the app makes it on a device.
        new File("/data/data/com.SydaTro.IslamicCalFree").mkdirs();
        // Bound as getInstance binds it, with no moment in which the singleton is null, so that no
        // thread an earlier test left running can bind it to that test's application first.
        PrayerSettings.appContext = app;
        PrayerSettings.settings = app.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE);
        PrayerSettings.settingsEditor = PrayerSettings.settings.edit();
        PrayerSettings.instance = new PrayerSettings();
        PrayerSettings.loadSettings();
        // The older screens' view of the same settings (the city picker writes through it) likewise.
        AppSettings2._context = app;
        AppSettings2.pref = PrayerSettings.settings;
        AppSettings2.editor = AppSettings2.pref.edit();
        AppSettings2.instance = new AppSettings2();
        // The "IslamicProVerse" settings (automatic settings by country among them) likewise.
        AppSettings.prefs = app.getSharedPreferences("IslamicProVerse", Context.MODE_PRIVATE);
        AppSettings.prefsEditor = AppSettings.prefs.edit();
        AppSettings.instance = new AppSettings();
        // The Quran reader's "IslamicProQuran" settings (the chosen translations among them), held by
        // two classes, likewise.
        QuranSettings.appContext = app;
        QuranSettings.prefs = app.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
        QuranSettings.prefsEditor = QuranSettings.prefs.edit();
        QuranSettings.instance = new QuranSettings();
        QuranSettings.loadSettings();
        AppPrefs.context = app;
        AppPrefs.preferences = QuranSettings.prefs;
        AppPrefs.editor = AppPrefs.preferences.edit();
        AppPrefs.instance = new AppPrefs();
        AppPrefs.loadSettings();
        TrackerDatabase.instance = null;
    }
}
