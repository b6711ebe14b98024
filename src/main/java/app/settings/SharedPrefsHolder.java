package app.settings;

import android.content.SharedPreferences;

import prefs.PreferenceHelper;

/**
 * Holds SharedPreferences instances used across the application.
 */
public final class SharedPrefsHolder {
    /**
     * Process-wide static state, shared by every class that reads these fields.
     */
    public static int mode = 1;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static PreferenceHelper helper;
}
