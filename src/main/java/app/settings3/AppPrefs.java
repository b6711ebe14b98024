/*
 * Keeps one shared preferences file and its editor in static fields, created by the first
 * getInstance call, and stores the app version code there as a string that loadVersionCode parses
 * into versionCode.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app version code in the "IslamicProHome" shared preferences.
 */
public final class AppPrefs {

    public static AppPrefs prefss;
    public static SharedPreferences ss;
    public static SharedPreferences.Editor ed;
    public static int versionCode = 1;

    /**
     * Only the first call uses its context; every later call returns the same instance.
     */
    public static AppPrefs getInstance(Context mContext) {
        if (prefss == null) {
            ss = mContext.getSharedPreferences("IslamicProHome", Context.MODE_PRIVATE);
            ed = ss.edit();
            prefss = new AppPrefs();
        }
        return prefss;
    }

    /**
     * Needs getInstance to have run first so ss is set; a stored value that is not numeric makes
     * parseInt throw NumberFormatException.
     */
    public static void loadVersionCode() {
        versionCode = Integer.parseInt(ss.getString("appversioncode", "1"));
    }

    public static void saveVersionCode(String value) {
        ed.putString("appversioncode", value);
        // commit writes synchronously on the calling thread.
        ed.commit();
    }
}
