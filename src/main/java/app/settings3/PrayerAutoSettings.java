/*
 * Reads and writes the automatic prayer-settings switch and, when it is on, copies per-country
 * adjustments from ManualAdjustment.sqlite into PrayerSettings. setAutomaticEnabled commits the
 * flag and updates the static AppSettings.autoSetting. It applies the country values only when
 * enabling, then calls PTService.rearm in both cases. applyCountrySettings reads the saved country
 * code and writes the calculation method, five prayer offsets, the calendar type and the imsak
 * value.
 */
package app.settings3;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.PriviTec.PTService;

public final class PrayerAutoSettings {

    public static boolean isAutomaticEnabled(Context context) {
        // Any failure while loading settings reports true, so automatic mode is the fallback.
        try {
            AppSettings.getInstance(context);
            AppSettings.loadSettings ();
            return AppSettings.autoSetting;
        } catch (Throwable ignored) {
            return true;
        }
    }

    public static void setAutomaticEnabled(Context context, boolean enabled) {
        try {
            AppSettings.getInstance(context);
            AppSettings.prefsEditor.putBoolean("autometicsetting ", enabled);
            // commit writes synchronously, so the flag is stored before applyCountrySettings and
            // PTService.rearm run.
            AppSettings.prefsEditor.commit();
            AppSettings.autoSetting = enabled;
            if (enabled) {
                applyCountrySettings(context);
            }

            PTService.rearm(context);
        } catch (Throwable ex) {
            Log.e("PrayerAutoSettings", "set", ex);
        }


    }

    /** Applies the manual prayer-time adjustments stored for the saved country code. */
    public static void applyCountrySettings(Context context) {

        android.database.sqlite.SQLiteDatabase db = null;
        Cursor cur = null;
        try {

            PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings ();

            String iso = PrayerSettings.countryCode;
            if (iso == null) iso = "";
            iso = iso.trim();
            // With no saved country, nothing is written and the final reload is skipped.
            if (iso.isEmpty()) return;

            // The database is opened read-only at a fixed path under the app's databases
            // directory.
            db = android.database.sqlite.SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite",
                    null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);

            // case-insensitive match on the whole ISO code
            cur = db.rawQuery("select * from ManualTime where ISOCode LIKE ?",
                    new String[]{iso});

            // Every matching row is applied in turn, so when several match, the last row's
            // values win.
            if (cur != null && cur.moveToFirst()) {

                do {

                    String fromDB = cur.getString(cur.getColumnIndex("AdjustTime"));
                    PrayerSettings.putString( "calculationmethod",
                            cur.getString(cur.getColumnIndex("androidcalmethod")));

                    // AdjustTime holds comma-separated offsets for fajr, dhuhr, asr, maghrib and
                    // isha. For example, "0,1,0,2,0" stores 0, 1, 0, 2 and 0 in those keys. Fewer
                    // than five parts throws, and the outer catch logs it after the earlier keys
                    // of that row were already written.
                    String[] adjustValues = fromDB.split(",");

                    PrayerSettings.putString( "fajrTimeAdjust",   "" + adjustValues[0]);
                    PrayerSettings.putString( "dhuhrTimeAdjust",  "" + adjustValues[1]);
                    PrayerSettings.putString( "asrTimeAdjust",    "" + adjustValues[2]);
                    PrayerSettings.putString( "maghribTimeAdjust","" + adjustValues[3]);
                    PrayerSettings.putString( "ishaTimeAdjust",     "" + adjustValues[4]);

                    // Each matching row also sets the calendar type to "0" and calls putInt(5,
                    // "imsak").
                    PrayerSettings.putString( "PrayerCalenderType", "0");
                    PrayerSettings.putInt( 5, "imsak");

                } while (cur.moveToNext());
            }




            // Reloads so the static PrayerSettings fields reflect the values just written.
            PrayerSettings.loadSettings ();

        } catch (Throwable e) {
            Log.e("PrayerAutoSettings", "applyCountry", e);
        } finally {
            // Cursor and database are closed on every exit, including the early return and a
            // caught failure.
            if (cur != null) try { cur.close(); } catch (Throwable t) {}
            if (db  != null) try { db.close();  } catch (Throwable t) {}
        }
    }
}
