/*
 * Reads each row of the names SQLite database into a NameRecord holding every language, then
 * builds displayedNames as NameEntry items for the language chosen by PrayerSettings.languageType,
 * numbering them from 1 and attaching artwork. allNames copies the built list so search can filter
 * from it and restore it, and the optional favorites pass narrows the display to positions stored
 * in shared preferences. All lists are static and shared with the player and list screens, so each
 * construction changes what they show. Artwork is decoded once per number and kept in artworkCache
 * for later loads.
 */
package com.ZalreLia.Allahname;

import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.ui2.NameRecord;

import dramerex.SineAndJoin;
import dramerex.LabelPrinter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Loads the 99 Names data from the SQLite database, builds the display list
 * for the current language, serves per-name artwork, performs search/filter
 * logic, and reloads settings.
 */
public final class NamesDatabaseLoader {

    // Lists cleared on every load but otherwise unused.
    public static final ArrayList unusedNames = new ArrayList();
    public static final ArrayList unusedCache = new ArrayList();
    public static final ArrayList unusedIndex = new ArrayList();

    // Rows read straight from the database, with every language per row.
    public static final ArrayList<NameRecord> nameEntries = new ArrayList();

    // What the grid currently shows, and the set that searches filter from.
    public static ArrayList<NamesList.NameEntry> displayedNames = new ArrayList<>();
    /**
     * Starts as a copy of the still-empty list; the constructor replaces it after building, and
     * search reads from it.
     */
    public static ArrayList allNames = new ArrayList(NamesDatabaseLoader.displayedNames);

    // Decoded artwork cache keyed by name number.
    public static final HashMap<Integer, Bitmap> artworkCache = new HashMap<>();

    /**
     * The row being filled during the cursor loop; after a load it holds the last row read.
     */
    public NameRecord currentEntry;

    /**
     * Reads the names database, builds the display set for the current
     * language, and optionally reduces it to favorites.
     */
    public NamesDatabaseLoader(Context context, int favoritesOnly) {
        // Clearing first means a second construction does not append duplicate rows to
        // nameEntries.
        unusedNames.clear();
        nameEntries.clear();
        unusedCache.clear();
        unusedIndex.clear();

        SQLiteDatabase database = null;
        try {
            // If opening fails, database stays null, nothing is read and
            // every list below ends up empty.
            database = SQLiteDatabase.openDatabase(
                context.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception ex) {
            Log.e("Parser", "cannot open 99names.sqlite: " + ex);
        }

        if (database != null) {
            android.database.Cursor cursor = null;
            try {
                // One NameRecord per row, in the order the query returns them; that order sets the
                // numbers 1..n given below.
                cursor = database.rawQuery("SELECT * from tbl_allah_names  ", null);
                // An empty table skips the loop, and moveToFirst is only called when there are
                // rows.
                boolean hasRows = cursor != null && cursor.getCount() > 0;
                if (hasRows) {
                    cursor.moveToFirst();
                    do {
                        currentEntry = new NameRecord();

                        // A non-numeric id makes parseInt throw; the catch below logs it, and only
                        // the rows read before that one are kept.
                        Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                        // The default-language name, meaning and description columns come from
                        // CalendarText.findLocalizedColumnIndex given the English and German
                        // column names; every other language reads fixed column names.
                        currentEntry.name = cursor
                            .getString(CalendarText.findLocalizedColumnIndex(cursor, "englishNames", "germanNames"));
                        currentEntry.meaning = cursor
                            .getString(CalendarText.findLocalizedColumnIndex(cursor, "englishMeaning", "germanMeaning"));
                        currentEntry.desc = cursor
                            .getString(CalendarText.findLocalizedColumnIndex(cursor, "englishDesc", "germanDesc"));
                        currentEntry.arabicName = cursor.getString(cursor.getColumnIndex("arabicNames"));
                        currentEntry.arabicMeaning = cursor.getString(cursor.getColumnIndex("arabicMeaning"));
                        currentEntry.arabicDesc = cursor.getString(cursor.getColumnIndex("arabicDesc"));
                        currentEntry.malayName = cursor.getString(cursor.getColumnIndex("malayNames"));
                        currentEntry.malayMeaning = cursor.getString(cursor.getColumnIndex("malayMeaning"));
                        currentEntry.malayDesc = cursor.getString(cursor.getColumnIndex("malayDesc"));
                        currentEntry.banglaName = cursor.getString(cursor.getColumnIndex("banglaNames"));
                        currentEntry.banglaMeaning = cursor.getString(cursor.getColumnIndex("banglaMeaning"));
                        currentEntry.banglaDesc = cursor.getString(cursor.getColumnIndex("banglaDesc"));
                        currentEntry.indoName = cursor.getString(cursor.getColumnIndex("indoNames"));
                        currentEntry.indoMeaning = cursor.getString(cursor.getColumnIndex("indoMeaning"));
                        currentEntry.indoDesc = cursor.getString(cursor.getColumnIndex("indoDesc"));
                        currentEntry.turkishName = cursor.getString(cursor.getColumnIndex("turkishNames"));
                        currentEntry.turkishMeaning = cursor.getString(cursor.getColumnIndex("turkishMeaning"));
                        currentEntry.turkishDesc = cursor.getString(cursor.getColumnIndex("turkishDesc"));
                        currentEntry.frenchName = cursor.getString(cursor.getColumnIndex("frenchNames"));
                        currentEntry.frenchMeaning = cursor.getString(cursor.getColumnIndex("frenchMeaning"));
                        currentEntry.frenchDesc = cursor.getString(cursor.getColumnIndex("frenchDesc"));
                        currentEntry.russianName = cursor.getString(cursor.getColumnIndex("russianNames"));
                        currentEntry.russianMeaning = cursor.getString(cursor.getColumnIndex("russianMeaning"));
                        currentEntry.russianDesc = cursor.getString(cursor.getColumnIndex("russianDesc"));
                        currentEntry.urduName = cursor.getString(cursor.getColumnIndex("urduNames"));
                        currentEntry.urduMeaning = cursor.getString(cursor.getColumnIndex("urduMeaning"));
                        currentEntry.urduDesc = cursor.getString(cursor.getColumnIndex("urduDesc"));
                        currentEntry.farsiName = cursor.getString(cursor.getColumnIndex("farsiNames"));
                        currentEntry.farsiMeaning = cursor.getString(cursor.getColumnIndex("farsiMeaning"));
                        currentEntry.farsiDesc = cursor.getString(cursor.getColumnIndex("farsiDesc"));

                        NamesDatabaseLoader.nameEntries.add(currentEntry);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                // After a read error the rows already added stay in nameEntries and are still
                // displayed.
                Log.e("Parser", "reading 99names.sqlite failed: " + ex);
            } finally {
                if (cursor != null) {
                    try { cursor.close(); } catch (Exception ex) { }
                }
                // The cursor is closed before the database, and each close has its own try so one
                // failure does not skip the other.
                try { database.close(); } catch (Exception ex) { }
            }
        }

        // Build the per-language display list, in database order.
        NamesDatabaseLoader.displayedNames.clear();
        System.out.println("SIZE::" + unusedNames.size());

        // i is the 1-based name number used in titles and for artwork; j walks nameEntries, and j
        // - 1 is stored as each entry's index.
        int i = 1;
        int j;

        // languageType 0, or a value that CalendarText.isInLocaleRange accepts, uses the default
        // name, meaning and description fields; 1 uses the Arabic fields with a number from
        // formatArabicIndic.
        if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
            j = 1;
            // j runs from 1 to the row count, so 99 rows give 99 entries titled "1. ..." through
            // "99. ...".
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String englishName = entry.name;
                String englishMeaning = entry.meaning;
                String englishDescription = entry.desc;
                // Numbers above 99 get null artwork, since loadArtwork only serves 1..99.
                Bitmap artwork = loadArtwork(context, i);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    i + ". " + englishName, englishMeaning, artwork, "" + i, englishDescription, j - 1));
                j++;
                i++;
            }
        } else if (PrayerSettings.languageType == 1) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String arabicName = entry.arabicName;
                String arabicMeaning = entry.arabicMeaning;
                String arabicDescription = entry.arabicDesc;
                Bitmap artwork = loadArtwork(context, i);
                // The number is formatted by ReminderUtils.formatArabicIndic and joined with ". "
                // ahead of the name.
                String displayName = SineAndJoin.join(ReminderUtils.formatArabicIndic(i), ". ", arabicName);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    displayName, arabicMeaning, artwork, "" + i, arabicDescription, j - 1));
                j++;
                i++;
            }
        }

        // Each further language is its own if on a fixed languageType value (2 Malay, 4 Bangla, 3
        // Indonesian, 5 Turkish, 6 French, 7 Russian, 8 Urdu, 9 Farsi); a value that no branch
        // accepts leaves displayedNames empty.
        if (PrayerSettings.languageType == 2) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String malayName = entry.malayName;
                String malayMeaning = entry.malayMeaning;
                String malayDescription = entry.malayDesc;
                Bitmap artwork = loadArtwork(context, i);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    i + ". " + malayName, malayMeaning, artwork, "" + i, malayDescription, j - 1));
                j++;
                i++;
            }
        }

        if (PrayerSettings.languageType == 4) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String banglaName = entry.banglaName;
                String banglaMeaning = entry.banglaMeaning;
                String banglaDescription = entry.banglaDesc;
                Bitmap artwork = loadArtwork(context, i);
                // The number is formatted by ReminderUtils.toBengaliDigits before being joined
                // with the name.
                String displayName = SineAndJoin.join(ReminderUtils.toBengaliDigits(i), ". ", banglaName);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    displayName, banglaMeaning, artwork, "" + i, banglaDescription, j - 1));
                j++;
                i++;
            }
        }

        if (PrayerSettings.languageType == 3) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String indoName = entry.indoName;
                String indoMeaning = entry.indoMeaning;
                String indoDescription = entry.indoDesc;
                Bitmap artwork = loadArtwork(context, i);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    i + ". " + indoName, indoMeaning, artwork, "" + i, indoDescription, j - 1));
                j++;
                i++;
            }
        }

        if (PrayerSettings.languageType == 5) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String turkishName = entry.turkishName;
                String turkishMeaning = entry.turkishMeaning;
                String turkishDescription = entry.turkishDesc;
                Bitmap artwork = loadArtwork(context, i);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    i + ". " + turkishName, turkishMeaning, artwork, "" + i, turkishDescription, j - 1));
                j++;
                i++;
            }
        }

        if (PrayerSettings.languageType == 6) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String frenchName = entry.frenchName;
                String frenchMeaning = entry.frenchMeaning;
                String frenchDescription = entry.frenchDesc;
                Bitmap artwork = loadArtwork(context, i);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    i + ". " + frenchName, frenchMeaning, artwork, "" + i, frenchDescription, j - 1));
                j++;
                i++;
            }
        }

        if (PrayerSettings.languageType == 7) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String russianName = entry.russianName;
                String russianMeaning = entry.russianMeaning;
                String russianDescription = entry.russianDesc;
                Bitmap artwork = loadArtwork(context, i);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    i + ". " + russianName, russianMeaning, artwork, "" + i, russianDescription, j - 1));
                j++;
                i++;
            }
        }

        if (PrayerSettings.languageType == 8) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String urduName = entry.urduName;
                String urduMeaning = entry.urduMeaning;
                String urduDescription = entry.urduDesc;
                Bitmap artwork = loadArtwork(context, i);
                // The number is formatted by ReminderUtils.formatNumberInScript for the current
                // languageType before being joined with the name.
                String displayName = SineAndJoin.join(ReminderUtils.formatNumberInScript(i, PrayerSettings.languageType),
                    ". ", urduName);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    displayName, urduMeaning, artwork, "" + i, urduDescription, j - 1));
                j++;
                i++;
            }
        }

        if (PrayerSettings.languageType == 9) {
            j = 1;
            while (j < nameEntries.size() + 1) {
                NameRecord entry = nameEntries.get(j - 1);
                String farsiName = entry.farsiName;
                String farsiMeaning = entry.farsiMeaning;
                String farsiDescription = entry.farsiDesc;
                Bitmap artwork = loadArtwork(context, i);
                String displayName = SineAndJoin.join(ReminderUtils.formatNumberInScript(i, PrayerSettings.languageType),
                    ". ", farsiName);

                NamesDatabaseLoader.displayedNames.add(new NamesList.NameEntry(
                    displayName, farsiMeaning, artwork, "" + i, farsiDescription, j - 1));
                j++;
                i++;
            }
        }

        // Snapshot the full set before any favorites filter.
        allNames = new ArrayList(NamesDatabaseLoader.displayedNames);

        // Any value other than 1 keeps the full list.
        if (favoritesOnly == 1) { // favorites only
            ArrayList currentList = NamesDatabaseLoader.displayedNames;
            NamesPlaybackService player = NamesList.audioPlayer;

            ArrayList favorites = new ArrayList();
            int nextPosition = 0;

            for (int index = 0; index < currentList.size(); index++) {
                // The preferences are read again for each entry, so the stored set is parsed once
                // per displayed name; a non-numeric stored value throws NumberFormatException out
                // of the constructor.
                SharedPreferences preferences = context.getSharedPreferences("FavNamesPrefs", Context.MODE_PRIVATE);
                // Favorites match on index, the 0-based position in nameEntries, not on the
                // 1-based number in the title; a stored "0" selects the first name.
                int position = ((NamesList.NameEntry) currentList.get(index)).index;
                Set<String> storedNumbers = preferences.getStringSet("fav_numbers", new HashSet<>());
                ArrayList favoriteNumbers = new ArrayList();
                for (String stored : storedNumbers) {
                    favoriteNumbers.add(Integer.valueOf(Integer.parseInt(stored)));
                }
                if (favoriteNumbers.contains(position)) {
                    NamesList.NameEntry kept = (NamesList.NameEntry) currentList.get(index);
                    System.out.println("DATA>>>> SSSS ");
                    int parsedNumber = Integer.parseInt(kept.title.split("\\.")[0]);
                    System.out.println(kept.description);
                    System.out.println(kept.title);
                    System.out.println(parsedNumber);

                    // Example: with stored favorites {4, 10}, the entries at positions 4 and 10
                    // get index 0 and 1. This changes the shared NameEntry objects themselves, not
                    // copies.
                    kept.index = nextPosition;
                    nextPosition++;
                    favorites.add(kept);
                }
            }

            // displayedNames now points to a new list, so any code holding the old reference still
            // sees the unfiltered entries.
            NamesDatabaseLoader.displayedNames = favorites;
        }

        // Taken after filtering, so a blank search restores the favorites view rather than every
        // name.
        allNames = new ArrayList(NamesDatabaseLoader.displayedNames);

        // PrayerSettings is obtained with this context before loadSettings runs, once the lists
        // are built.
        PrayerSettings.getInstance(context).getClass();
        PrayerSettings.loadSettings();

    }

    // Cache decoded artwork by number.

    /**
     * Returns the artwork for a name by its number, decoding it from assets
     * once and serving later requests from the cache.
     */
    public static Bitmap loadArtwork(Context context, int number) {
        // Only numbers 1..99 have artwork; any other number returns null without touching the
        // assets.
        if (number < 100 && number >= 1) {
            Integer key = Integer.valueOf(number);
            // A cache hit returns the same Bitmap object each time, with no further decoding.
            Bitmap cached = NamesDatabaseLoader.artworkCache.get(key);
            if (cached != null) {
                return cached;
            }

            Bitmap bitmap = null;
            InputStream stream = null;
            try {
                try {
                    // The asset is the number plus ".png", so the seventh name reads "7.png".
                    stream = context.getAssets().open(number + ".png");
                    bitmap = BitmapFactory.decodeStream(stream);
                    // A failed decode is not cached, so the next call tries the asset again.
                    if (bitmap != null) {
                        NamesDatabaseLoader.artworkCache.put(Integer.valueOf(number), bitmap);
                    }
                } catch (Exception ex) {
                    Log.e("Parser", "artwork missing for " + number);
                    bitmap = null;
                }
                // The return runs before the finally block, so the stream is closed on success and
                // on failure alike.
                return bitmap;
            } finally {
                if (stream != null) {
                    try { stream.close(); } catch (IOException ex) { }
                }
            }
        }
        return null;
    }

    // Search helpers.

    /**
     * Lower-cases text and strips diacritics so "Rahman" matches "rahmân".
     */
    public static String normalizeText(String value) {
        // A null title or meaning becomes "", which matches only an empty needle, and blank
        // queries never get that far.
        if (value == null) {
            return "";
        }
        // NFD splits base letters from combining marks; strip the marks.
        String folded = Normalizer.normalize(value, Normalizer.Form.NFD)
            .replaceAll("\\p{M}", "");
        // Locale.ROOT keeps lower-casing independent of the device language, such as the Turkish
        // dotted and dotless i.
        return folded.toLowerCase(Locale.ROOT);
    }

    /**
     * Filters the 99 names by a query, matching accent-insensitively against
     * both the displayed name and the meaning. A blank query restores the
     * full list.
     */
    public static void search(String query) {
        // A query of only whitespace counts as blank and restores the full list.
        if (query == null || query.trim().isEmpty()) {
            NamesDatabaseLoader.displayedNames.clear();
            NamesDatabaseLoader.displayedNames.addAll(NamesDatabaseLoader.allNames);
        } else {
            // Normalize the query once, then reuse it for every comparison.
            String needle = normalizeText(query);
            ArrayList filtered = new ArrayList();
            // Each search filters allNames, not the previous result, so successive queries do not
            // narrow each other.
            Iterator iterator = NamesDatabaseLoader.allNames.iterator();
            while (iterator.hasNext()) {
                NamesList.NameEntry entry = (NamesList.NameEntry) iterator.next();
                // Titles keep their number prefix, so with Western digits a query of "1" matches
                // "1. ...", "10. ..." and "21. ..." as well as names that contain no 1.
                String name = normalizeText(entry.title);
                String meaning = normalizeText(entry.meaning);

                LabelPrinter.print(">>>>> DATA >>> ! 1 ", name, System.out);
                System.out.println(">>>>> DATA >>> ! 2 " + meaning);

                // A plain substring test on either field, after both sides have been normalized
                // the same way.
                if (name.contains(needle) || meaning.contains(needle)) {
                    filtered.add(entry);
                }
            }
            // The list is cleared and refilled in place rather than replaced, so code that holds
            // the displayedNames object sees the new results.
            NamesDatabaseLoader.displayedNames.clear();
            NamesDatabaseLoader.displayedNames.addAll(filtered);
        }
        System.out.println("Search Results Count: " + NamesDatabaseLoader.displayedNames.size());
    }
}
