package app.settings3;

import android.app.Application;

import app.analytics.TrackerDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields between tests, and an earlier test's threads may still run: each
 * test starts as a fresh process would, with the settings singleton bound at once to its own
 * application (as the application's onCreate does), and the database helpers kept in static fields
 * made anew for it.
 */
public class FreshProcess extends ExternalResource {
    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        PrayerSettings.instance = null;
        PrayerSettings.getInstance(app);
        PrayerSettings.loadSettings();
        AppSettings.instance = null;
        AppSettings.getInstance(app);
        AppSettings.loadSettings();
        VerseDatabase.instance = null;
        VerseDatabase.getInstance(app);
        TrackerDatabase.instance = null;
    }
}
