package app.settings3;

import app.analytics.TrackerDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields between tests, and an earlier test's threads may still run: each
 * test starts the settings singleton anew, bound at once to its own application (as the
 * application's onCreate does), and drops the tracker database that holds an earlier test's file.
 */
public class FreshSettings extends ExternalResource {
    @Override
    protected void before() {
        PrayerSettings.instance = null;
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        PrayerSettings.loadSettings();
        TrackerDatabase.instance = null;
    }
}
