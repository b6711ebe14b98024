/*
 * Turns a guide category into a list of ItemInfo steps read from a bundled SQLite database named
 * after the category and the language code, such as the file hajj_en.sqlite holding table hajj_en.
 * loadSteps resolves the language through getLanguageCode and the asset check, refreshes the
 * on-device copy when its stored asset version is below 38, then opens it read-only and maps each
 * row. Failures while reading are logged and yield the steps gathered so far, which may be none.
 */
package app.hajj;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.settings3.BundledDbs;
import app.settings3.PrayerSettings;

import java.io.File;
import java.util.ArrayList;

import app.text.TextJoiner;

public class HajjStepsLoader {

    public static ArrayList loadSteps(Activity activity, String category) {
        ArrayList steps = new ArrayList();
        // A null or empty category returns an empty list without touching assets or databases.
        if (category == null || category.length() == 0) {
            return steps;
        }

        String lang = getLanguageCode();
        // Only the English guides ship (README): another language reads them, as the hajj duas
        // and packing list fall back to "en".
        try { activity.getAssets().open(category + "_" + lang + ".sqlite").close(); } catch (Exception e) { lang = "en"; }
        String tableName = TextJoiner.join(category, "_").append(lang).toString();
        if (tableName != null && tableName.length() != 0) {
            String dbName = tableName.concat(".sqlite");

            // Drop an existing copy whose stored asset version is older than 38, then make sure
            // the bundled database is in place.
            try {
                SharedPreferences prefs = activity.getSharedPreferences("hajj_umrah_assets", Context.MODE_PRIVATE);
                // A table never recorded reads 0, so the first run deletes any existing copy; once
                // 38 is stored the copy is left in place.
                if (prefs.getInt(tableName, 0) < 38) {
                    File oldDb = activity.getDatabasePath(dbName);
                    if (oldDb.exists()) {
                        activity.deleteDatabase(dbName);
                    }
                    prefs.edit().putInt(tableName, 38).apply();
                }
            } catch (Throwable e) {
                // A failure here is only logged; copyDbIfMissing still runs.
                Log.e("BundledDbs", "hajj/umrah asset version check failed", e);
            }
            BundledDbs.copyDbIfMissing(activity, dbName, tableName);
        }

        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            // Checked again after the copy: an absent or zero-length file means no steps, and the
            // empty list is returned.
            File dbFile = activity.getDatabasePath(tableName + ".sqlite");
            if (!dbFile.exists() || dbFile.length() == 0) {
                android.util.Log.e("HajjSteps", "no database for " + tableName);
                return steps;
            }

            database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // The table name is concatenated into the SQL text because table names cannot be bound
            // as parameters; it is built only from category and the language code.
            String query = (new StringBuilder()).append("SELECT id, title, image, description FROM ").append(tableName).toString();
            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a missing column; a missing id falls back to the
                // row number, and a missing title, image or description becomes an empty string.
                int idIndex = cursor.getColumnIndex("id");
                int titleIndex = cursor.getColumnIndex("title");
                int imageIndex = cursor.getColumnIndex("image");
                int descriptionIndex = cursor.getColumnIndex("description");

                do {
                    ItemInfo item = new ItemInfo();
                    String idValue = null;
                    if (idIndex >= 0) {
                        idValue = cursor.getString(idIndex);
                    }

                    // The default number is the 1-based row position: the third row gets 3 unless
                    // its id parses, so " 7 " gives 7 after trim while "abc" keeps 3.
                    int steps_size = steps.size() + 1;
                    if (idValue != null) {
                        try {
                            steps_size = Integer.parseInt(idValue.trim());
                        } catch (NumberFormatException e) {
                            // Keep the position-based number.
                        }
                    }
                    item.index = steps_size;
                    item.title = titleIndex >= 0 ? cursor.getString(titleIndex) : "";
                    // subtitle holds the image column and key the description; StepClickListener
                    // sends them as imageUrl and description.
                    item.subtitle = imageIndex >= 0 ? cursor.getString(imageIndex) : "";
                    item.key = descriptionIndex >= 0 ? cursor.getString(descriptionIndex) : "";
                    steps.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // Rows added before a read error stay in the returned list.
            android.util.Log.e("HajjSteps", "could not read " + tableName, e);
        } finally {
            if (cursor != null) {
                try { cursor.close(); } catch (Exception ignored) {}
            }
            // Cursor and database are closed on every path, including the early return for a
            // missing file; close errors are ignored.
            if (database != null && database.isOpen()) {
                try { database.close(); } catch (Exception ignored) {}
            }
        }
        return steps;
    }

    /**
     * Maps PrayerSettings.languageType to the suffix of the database and asset names; 0 and any
     * value without a case fall back to "en".
     */
    public static String getLanguageCode() {
        switch (PrayerSettings.languageType) {
            case 1: return "ar";
            case 2: return "ms";
            case 3: return "in";
            case 4: return "bn";
            case 5: return "tr";
            case 6: return "fr";
            case 7: return "ru";
            case 8: return "ur";  // Urdu
            case 9: return "fa";  // Farsi
            case 10: return "de";  // German
            case 11: return "it";  // Italian
            case 12: return "es";  // Spanish
            case 13: return "pt";  // Portuguese
            case 14: return "nl";  // Dutch
            case 15: return "az";  // Azeri
            case 16: return "bs";  // Bosnian
            case 17: return "uz";  // Uzbek
            case 18: return "uk";  // Ukrainian
            case 19: return "ja";  // Japanese
            case 20: return "ko";  // Korean
            case 21: return "th";  // Thai
            case 22: return "fil"; // Filipino
            case 23: return "zh";  // Chinese
            case 24: return "ro";  // Romanian
            case 25: return "pl";  // Polish
            case 26: return "hi";  // Hindi
            case 27: return "ml";  // Malayalam
            case 28: return "ha";  // Hausa
            case 29: return "sw";  // Swahili
            case 30: return "ta";  // Tamil
            case 31: return "te";  // Telugu
            case 32: return "kn";  // Kannada
            default: return "en";
        }
    }
}
