/*
 * Caches the version code kept as a string in the "IslamicProHome" preferences. getInstance must
 * run first to open the preferences and editor. GetSavedValues parses the stored string into
 * appVersionCode, and SaveValues commits a new string synchronously.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppVersionPreferences {
    public static AppVersionPreferences instance;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static int appVersionCode = 1;

    public static AppVersionPreferences getInstance(Context context) {
        if (instance == null) {
            prefs = context.getSharedPreferences("IslamicProHome", Context.MODE_PRIVATE);
            editor = prefs.edit();
            instance = new AppVersionPreferences();
        }

        return instance;
    }

    public static void GetSavedValues() {
        // A missing key gives "1" and so 1; a stored value that is not an integer throws
        // NumberFormatException.
        appVersionCode = Integer.parseInt(prefs.getString("appversioncode", "1"));
    }

    public static void SaveValues(String versionCode) {
        editor.putString("appversioncode", versionCode);
        editor.commit();
    }
}
