package app.settings3;

import android.app.Application;

import app.analytics.TrackerDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields between tests, and an earlier test's threads may still run: each
 * test starts with the settings singleton bound at once to its own application (as the
 * application's onCreate does), and without the tracker database helper that holds an earlier
 * test's file.
 */
public class FreshProcess extends ExternalResource {
    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        PrayerSettings.instance = null;
        PrayerSettings.getInstance(app);
        PrayerSettings.loadSettings();
        TrackerDatabase.instance = null;
    }
}
