package app.settings3;

import app.analytics.TrackerDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields between tests, and an earlier test's threads may still run: each
 * test starts as a fresh process would, with the settings singleton bound at once to its own
 * application (as the application's onCreate does) and no database helper left from another test.
 */
public class FreshProcess extends ExternalResource {
    @Override
    protected void before() {
        PrayerSettings.instance = null;
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        PrayerSettings.loadSettings();
        TrackerDatabase.instance = null;
        VerseDatabase.instance = null;
        AppSettings.instance = null;
    }
}
