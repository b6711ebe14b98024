/*
 * Reads the names from the bundled 99names.sqlite in the current app language and keeps them in
 * static fields. loadNames is synchronized and returns the cache when the language is unchanged
 * and the cache holds entries. Otherwise it makes sure the database file is copied, reads the
 * language-prefixed columns, and replaces the cache only when something was read. getNameAt does a
 * clamped lookup on top of loadNames, and each NameEntry stores text made by normalizeSearch for
 * matching.
 */
package com.ZalreLia.names;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ui2.NamesDatabaseHelper;

import app.settings3.PrayerSettings;

import app.names.ui.UiHelper;

public final class NamesStore {

    public static final class NameEntry {
        public final int index;
        /**
         * index is zero-based for list access; number is index + 1 and is used for display.
         */
        public final int number;
        public final String name;
        public final String meaning;
        public final String arabicName;
        public final String englishName;
        public final String searchKey;

        public NameEntry(int index, String name, String meaning, String arabicName, String englishName) {
            this.index = index;
            this.number = index + 1;
            this.name = name;
            this.meaning = meaning;
            this.arabicName = arabicName;
            this.englishName = englishName;
            // Name, meaning and English name are joined with spaces, so one query can match any of
            // them; arabicName is not included.
            this.searchKey = normalizeSearch(name + " " + meaning + " " + englishName);
        }

        public final String getLabel() {
            // Number 3 with name "X" gives "3. X", with the digit passed through toLocalDigits.
            return UiHelper.toLocalDigits(number) + ". " + name;
        }
    }

    // column prefix for each app language (PrayerSettings.languageType)
    public static final String[] LANGUAGES = {
        "english", "arabic", "malay", "indo", "bangla", "turkish", "french", "russian",
        "urdu", "farsi", "german", "italian", "spanish", "portuguese", "dutch", "azerbaijani",
        "bosnian", "uzbek", "ukrainian", "japanese", "korean", "thai", "filipino", "chinese",
        "romanian", "polish", "hindi", "malayalam", "hausa", "swahili", "tamil", "telugu", "kannada"
    };

    /**
     * An empty list with language -1 means nothing has loaded yet; no valid language equals -1, so
     * the first call always queries.
     */
    public static List<NameEntry> cachedNames = Collections.emptyList();
    public static int cachedLanguage = -1;

    /** Read all 99 names from 99names.sqlite in the app's current language. */
    public static synchronized List<NameEntry> loadNames(Context context) {
        int language = PrayerSettings.languageType;
        if (language < 0 || language >= LANGUAGES.length) {
            // Any out-of-range language setting falls back to index 0, the english columns.
            language = 0;
        }
        // Because an empty cache is never reused, a failed load is retried on every later call.
        if (language == cachedLanguage && !cachedNames.isEmpty()) {
            return cachedNames;
        }

        NamesDatabaseHelper.copyDatabaseIfNeeded(context);

        ArrayList<NameEntry> entries = new ArrayList<>(99);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String path = context.getDatabasePath("99names.sqlite").getPath();
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            // The column names come from the array entry: language 2 gives malayNames and
            // malayMeaning.
            String prefix = LANGUAGES[language];
            cursor = db.rawQuery(
                    "SELECT id, " + prefix + "Names, " + prefix + "Meaning, arabicNames, englishNames, audioName "
                            + "FROM tbl_allah_names ORDER BY id", null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                // Rows with id below 1 are skipped; id n maps to index n - 1, so id 1 becomes
                // index 0 and number 1.
                if (id < 1) { continue; }
                int nameIndex = id - 1;
                String name = cursor.getString(1) == null ? "" : cursor.getString(1).trim();
                String meaning = cursor.getString(2) == null ? "" : cursor.getString(2).trim();
                String arabicName = cursor.getString(3) == null ? "" : cursor.getString(3).trim();
                String englishName = cursor.getString(4) == null ? "" : cursor.getString(4).trim();
                cursor.getString(5);
                entries.add(new NameEntry(nameIndex, name, meaning, arabicName, englishName));
            }
        } catch (Throwable t) {
            // Any failure is logged, and the entries read before it are kept and returned.
            Log.e("NamesStore", "read failed", t);
        } finally {
            if (cursor != null) { try { cursor.close(); } catch (Throwable ignored) {} }
            if (db != null) { try { db.close(); } catch (Throwable ignored) {} }
        }

        if (!entries.isEmpty()) {
            // The cache holds an unmodifiable copy, while a fresh load returns the plain local
            // list to its caller.
            cachedNames = Collections.unmodifiableList(entries);
            cachedLanguage = language;
        }
        return entries;
    }

    /** Strips diacritics and tatweel, unifies apostrophes and lowercases the text for search matching. */
    public static String normalizeSearch(String text) {
        if (text == null) { return ""; }
        // NFD splits accented letters into a base letter plus combining marks, which \p{M}
        // removes: "é" becomes "e". Arabic vowel marks are also combining marks and are removed
        // the same way.
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        normalized = normalized.replace("\u0640", ""); // tatweel
        normalized = normalized.replace('\u2019', '\'').replace('\u2018', '\'');
        // Locale.ROOT keeps lowercasing the same on every device, so the Turkish dotted and
        // dotless i rules do not change the keys.
        return normalized.toLowerCase(Locale.ROOT).trim();
    }

    public static NameEntry getNameAt(Context context, int index) {
        List<NameEntry> names = loadNames(context);
        if (names.isEmpty()) { return null; }
        // The index is clamped into range: -1 gives 0, and 150 with 99 names gives 98.
        index = Math.max(0, Math.min(names.size() - 1, index));
        return names.get(index);
    }
}
