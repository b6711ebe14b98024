/*
 * Keeps gold and silver prices, the currency rate, name and index, and two flags as static fields.
 * They hold their initial values until GetSetting and GetSaveValues load them from preferences.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static holder for "IslamicProMirefen" preferences; getInstance must run before the other methods,
 * which use sPZSetting and sPZEdit.
 */
public final class MirefenSettings {
    public static MirefenSettings spZSetting;
    public static SharedPreferences sPZSetting;
    public static SharedPreferences.Editor sPZEdit;

    public static Boolean isCopyMirefenDB = false;
    public static int currencyIndex = 62;
    public static String currencyName;
    public static Double goldPrice = 0.00;
    public static Double silverPrice = 0.00;
    public static Double currencyRates = 0.00;
    public static String note = "";
    public static String zakaatnote = "";
    public static String quran = "";
    public static Boolean showNisaabCalAlert = true;

    public static MirefenSettings getInstance(Context context) {
        if (spZSetting == null) {
            sPZSetting = context.getSharedPreferences("IslamicProMirefen", Context.MODE_PRIVATE);
            sPZEdit = sPZSetting.edit();
            spZSetting = new MirefenSettings();
        }


        return spZSetting;
    }

    public static String getString(String key, String def) {
         return sPZSetting.getString(key, def);
    }

    /**
     * Each call commits synchronously on the calling thread and blocks until the write finishes.
     */
    public static void putString(String key, String val) {
        sPZEdit.putString(key, val);
        sPZEdit.commit();
    }



    public static void GetSetting() {
        // These keys are read with getBoolean, so they must be stored as booleans; a string stored
        // under one of them makes the read throw ClassCastException.
        isCopyMirefenDB = sPZSetting.getBoolean("isCopyMirefenDB", false);

        showNisaabCalAlert = sPZSetting.getBoolean("ShowNisaabCalAlert", true);
    }

    /**
     * The values are stored as strings and parsed here: a missing "savegoldPrice" gives 0.0, and a
     * stored "12.5" gives 12.5. A non-numeric value throws NumberFormatException and leaves the
     * fields after it unchanged.
     */
    public static void GetSaveValues() {
        goldPrice = Double.parseDouble(getString("savegoldPrice", "0.0"));

        silverPrice = Double.parseDouble(getString("savesilverPrice", "0.0"));

        currencyRates = Double.parseDouble(getString("savecurrencyrates", "0.0"));
        currencyName = getString("savecurrencyname", "INR");

        // A missing index gives 62, the same as currencyIndex's initial value.
        currencyIndex = Integer.parseInt(getString("savecurrencyindex", "62"));

    }
}
