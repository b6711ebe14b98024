package settings;

import android.content.Context;

import app.settings3.AppSettings;
import app.settings3.PrayerSettings;

/** Loads the stored settings that the database checks read before they open a database. */
public final class SettingsLoader {
    public static void load(Context context) {
        PrayerSettings.getInstance(context);
        PrayerSettings.loadSettings();
        AppSettings.getInstance(context);
        AppSettings.loadSettings();
    }
}
