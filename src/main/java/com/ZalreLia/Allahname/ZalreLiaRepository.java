/*
 * Loads every row of tbl_allah_names from the 99names.sqlite database into the static nameRecords
 * list, then turns them into numbered display entries for the current PrayerSettings.languageType
 * and caches them in cachedNames together with cachedLanguage. loadRecords must run before
 * buildNameList, because buildNameList reads only nameRecords. The constructor and getNameItem
 * rebuild only when the cache is empty or was built for another language, and patchTurkishMeanings
 * sets cachedLanguage to -1 to force that rebuild. getNameItem also decodes the chosen entry's
 * artwork from assets and keeps only that one bitmap.
 */
package com.ZalreLia.Allahname;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.ui2.NameRecord;

public final class ZalreLiaRepository {
    public static final ArrayList keyList = new ArrayList();
    public static final ArrayList valueList = new ArrayList();
    public static final ArrayList extraList = new ArrayList();
    /**
     * One record per database row, in query order, holding all language variants; static, so every
     * instance shares and reloads the same list.
     */
    public static final ArrayList<NameRecord> nameRecords = new ArrayList<NameRecord>();
    /**
     * Display entries for cachedLanguage; buildNameList replaces this list only when its build
     * yields at least one entry.
     */
    public static ArrayList<NamesList.NameEntry> cachedNames;
    /**
     * -1 matches no language setting, so the next cache check always triggers a reload.
     */
    public static int cachedLanguage = -1;
    /**
     * Open only while loadRecords runs; its finally block closes the handle and sets it back to
     * null.
     */
    public static SQLiteDatabase database;

    public final Context appContext;
    public final AssetManager assets;

    /**
     * Working state of loadRecords: the record being filled and the query cursor.
     */
    public NameRecord currentRecord;
    public Cursor cursor;

    public ZalreLiaRepository(Context context) {
        this.appContext = context.getApplicationContext();
        this.assets = context.getAssets();
        // Settings are loaded first because the cache check below reads
        // PrayerSettings.languageType.
        PrayerSettings.getInstance(context).loadSettings();
        // The cache is reused only when it holds entries built for the current language.
        if (cachedNames != null && !cachedNames.isEmpty() && cachedLanguage == PrayerSettings.languageType) {
            return;
        }
        // Keeps cachedNames non-null even if loading yields nothing, since buildNameList leaves it
        // unchanged in that case.
        if (cachedNames == null) {
            cachedNames = new ArrayList<NamesList.NameEntry>();
        }
        loadRecords();
        buildNameList();
    }

    // Corrects the Turkish meanings of the first two names in the database if they are outdated.
    public static void patchTurkishMeanings(Context context) {
        SQLiteDatabase db = null;
        Cursor check = null;
        try {
            java.io.File dbFile = context.getDatabasePath("99names.sqlite");
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Only row 1 is checked: if it already has the new text, both rows are taken as done
            // and the method returns, with finally still closing the cursor and database.
            check = db.rawQuery("SELECT turkishMeaning FROM tbl_allah_names WHERE id = 1", null);
            if (check != null && check.moveToFirst()
                    && "Merhametli olan, sonsuz rahmet sahibi".equals(check.getString(0))) {
                return;
            }
            db.execSQL("UPDATE tbl_allah_names SET turkishMeaning = ? WHERE id = 1",
                    new Object[]{"Merhametli olan, sonsuz rahmet sahibi"});
            db.execSQL("UPDATE tbl_allah_names SET turkishMeaning = ? WHERE id = 2",
                    new Object[]{"Bağışlayıcı, şefkatli olan"});
            // Marks the cache stale so the next constructor or getNameItem call reloads the
            // corrected text.
            cachedLanguage = -1;
        } catch (Exception e) {
            // On failure the meanings stay as they were and the error is only logged.
            Log.e("RandomAllahName", "Turkish patch failed: " + e);
        } finally {
            if (check != null) {
                try {
                    check.close();
                } catch (Exception ignored) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Picks each record's name, meaning and description for languageType 1 to 9; any other value
     * uses the default fields read from the English/German columns.
     */
    public static void buildNameList() {
        ArrayList<NamesList.NameEntry> names = new ArrayList<NamesList.NameEntry>();
        // The number counts only non-null records, while i is the position in nameRecords. For
        // records [A, null, B], B gets number 2 but index 2.
        int number = 1;
        for (int i = 0; i < nameRecords.size(); i++) {
            NameRecord nn = nameRecords.get(i);
            if (nn == null) {
                continue;
            }
            String name;
            String meaning;
            String desc;
            if (PrayerSettings.languageType == 1) {
                name = nn.arabicName;
                meaning = nn.arabicMeaning;
                desc = nn.arabicDesc;
            } else if (PrayerSettings.languageType == 2) {
                name = nn.malayName;
                meaning = nn.malayMeaning;
                desc = nn.malayDesc;
            } else if (PrayerSettings.languageType == 3) {
                name = nn.indoName;
                meaning = nn.indoMeaning;
                desc = nn.indoDesc;
            } else if (PrayerSettings.languageType == 4) {
                name = nn.banglaName;
                meaning = nn.banglaMeaning;
                desc = nn.banglaDesc;
            } else if (PrayerSettings.languageType == 5) {
                name = nn.turkishName;
                meaning = nn.turkishMeaning;
                desc = nn.turkishDesc;
            } else if (PrayerSettings.languageType == 6) {
                name = nn.frenchName;
                meaning = nn.frenchMeaning;
                desc = nn.frenchDesc;
            } else if (PrayerSettings.languageType == 7) {
                name = nn.russianName;
                meaning = nn.russianMeaning;
                desc = nn.russianDesc;
            } else if (PrayerSettings.languageType == 8) {
                name = nn.urduName;
                meaning = nn.urduMeaning;
                desc = nn.urduDesc;
            } else if (PrayerSettings.languageType == 9) {
                name = nn.farsiName;
                meaning = nn.farsiMeaning;
                desc = nn.farsiDesc;
            } else {
                name = nn.name;
                meaning = nn.meaning;
                desc = nn.desc;
            }
            String num;
            try {
                // Numerals follow the script: 1 gives Arabic-Indic digits, 4 Bengali digits, and 8
                // or 9 go through formatNumberInScript; any formatter exception falls back to
                // ASCII digits.
                if (PrayerSettings.languageType == 1) {
                    num = ReminderUtils.formatArabicIndic(number);
                } else if (PrayerSettings.languageType == 4) {
                    num = ReminderUtils.toBengaliDigits(number);
                } else if (PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
                    num = ReminderUtils.formatNumberInScript(number, PrayerSettings.languageType);
                } else {
                    num = String.valueOf(number);
                }
            } catch (Exception e) {
                num = String.valueOf(number);
            }
            
            StringBuilder sbName = new StringBuilder();
            // For number 5 in a default language this gives "5. " followed by the name.
            sbName.append(num).append(". ").append(name);
            String displayName = sbName.toString();
            names.add(new NamesList.NameEntry(displayName, meaning, null, String.valueOf(number), desc, i));
            number++;
        }
        // An empty build keeps the previous list and language, so a failed load does not wipe an
        // earlier cache.
        if (!names.isEmpty()) {
            cachedNames = names;
            cachedLanguage = PrayerSettings.languageType;
        }
    }

    public final void loadRecords() {
        try {
            // The lists are cleared first so a reload replaces the records instead of appending
            // duplicates.
            keyList.clear();
            nameRecords.clear();
            valueList.clear();
            extraList.clear();
            try {
                String path = appContext.getDatabasePath("99names.sqlite").getPath();
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            } catch (Exception e) {
                Log.e("RandomAllahName", "cannot open 99names.sqlite: " + e);
            }
            // When the open fails the method returns here, and the finally block still runs.
            if (database == null) {
                return;
            }
            cursor = database.rawQuery("SELECT * from tbl_allah_names  ", null);
            // The count check guards moveToFirst, so the do-while reads each row only when at
            // least one exists.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentRecord = new NameRecord();
                    // A non-numeric id throws here and ends the read through the outer catch,
                    // keeping the records already added.
                    Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    // The default fields come from whichever column
                    // CalendarText.findLocalizedColumnIndex returns for the English/German pair.
                    currentRecord.name = cursor.getString(
                            CalendarText.findLocalizedColumnIndex(cursor, "englishNames", "germanNames"));
                    currentRecord.meaning = cursor.getString(
                            CalendarText.findLocalizedColumnIndex(cursor, "englishMeaning", "germanMeaning"));
                    currentRecord.desc = cursor.getString(
                            CalendarText.findLocalizedColumnIndex(cursor, "englishDesc", "germanDesc"));
                    currentRecord.arabicName = cursor.getString(cursor.getColumnIndex("arabicNames"));
                    currentRecord.arabicMeaning = cursor.getString(cursor.getColumnIndex("arabicMeaning"));
                    currentRecord.arabicDesc = cursor.getString(cursor.getColumnIndex("arabicDesc"));
                    currentRecord.malayName = cursor.getString(cursor.getColumnIndex("malayNames"));
                    currentRecord.malayMeaning = cursor.getString(cursor.getColumnIndex("malayMeaning"));
                    currentRecord.malayDesc = cursor.getString(cursor.getColumnIndex("malayDesc"));
                    currentRecord.banglaName = cursor.getString(cursor.getColumnIndex("banglaNames"));
                    currentRecord.banglaMeaning = cursor.getString(cursor.getColumnIndex("banglaMeaning"));
                    currentRecord.banglaDesc = cursor.getString(cursor.getColumnIndex("banglaDesc"));
                    currentRecord.indoName = cursor.getString(cursor.getColumnIndex("indoNames"));
                    currentRecord.indoMeaning = cursor.getString(cursor.getColumnIndex("indoMeaning"));
                    currentRecord.indoDesc = cursor.getString(cursor.getColumnIndex("indoDesc"));
                    currentRecord.turkishName = cursor.getString(cursor.getColumnIndex("turkishNames"));
                    currentRecord.turkishMeaning = cursor.getString(cursor.getColumnIndex("turkishMeaning"));
                    currentRecord.turkishDesc = cursor.getString(cursor.getColumnIndex("turkishDesc"));
                    currentRecord.frenchName = cursor.getString(cursor.getColumnIndex("frenchNames"));
                    currentRecord.frenchMeaning = cursor.getString(cursor.getColumnIndex("frenchMeaning"));
                    currentRecord.frenchDesc = cursor.getString(cursor.getColumnIndex("frenchDesc"));
                    currentRecord.russianName = cursor.getString(cursor.getColumnIndex("russianNames"));
                    currentRecord.russianMeaning = cursor.getString(cursor.getColumnIndex("russianMeaning"));
                    currentRecord.russianDesc = cursor.getString(cursor.getColumnIndex("russianDesc"));
                    currentRecord.urduName = cursor.getString(cursor.getColumnIndex("urduNames"));
                    currentRecord.urduMeaning = cursor.getString(cursor.getColumnIndex("urduMeaning"));
                    currentRecord.urduDesc = cursor.getString(cursor.getColumnIndex("urduDesc"));
                    currentRecord.farsiName = cursor.getString(cursor.getColumnIndex("farsiNames"));
                    currentRecord.farsiMeaning = cursor.getString(cursor.getColumnIndex("farsiMeaning"));
                    currentRecord.farsiDesc = cursor.getString(cursor.getColumnIndex("farsiDesc"));
                    nameRecords.add(currentRecord);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("RandomAllahName", "reading 99names.sqlite failed: " + e);
        } finally {
            // Closes the cursor and database and clears the static handle, so the next call opens
            // a fresh connection.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                    database = null;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rebuilds a stale cache, then returns the entry at clickedIndex with its artwork loaded. It
     * returns null when there are no entries, or when an exception occurs before an entry is
     * picked.
     */
    public final NamesList.NameEntry getNameItem(int clickedIndex) {
        NamesList.NameEntry entry = null;
        try {
            if (cachedNames == null || cachedNames.isEmpty() || cachedLanguage != PrayerSettings.languageType) {
                loadRecords();
                buildNameList();
            }
            if (cachedNames == null || cachedNames.isEmpty()) {
                return null;
            }
            int idx = clickedIndex;
            // An out-of-range index is clamped to the last entry. With 99 entries, both -1 and 120
            // select index 98.
            if (idx < 0 || idx >= cachedNames.size()) {
                idx = cachedNames.size() - 1;
            }
            entry = cachedNames.get(idx);
            // Artwork is decoded only for the selected entry, when it is requested.
            loadArtwork(entry);
            return entry;
        } catch (Exception ex) {
            Log.e("getSingleData", "Unexpected error: " + ex.getMessage());
            ex.printStackTrace();
        }
        return entry;
    }

    // Decodes the entry's artwork and drops the bitmaps of all other entries, so only one is kept in memory.
    public final void loadArtwork(NamesList.NameEntry entry) {
        if (entry == null) {
            return;
        }
        // The artwork file is named by the entry's number, as its audio is.
        String artworkName = entry.audioName;
        // An already-decoded image is reused, and without an AssetManager no artwork is loaded.
        if (entry.image != null || assets == null) {
            return;
        }
        try {
            // primary records the first error, so a failure while closing the stream is attached
            // to it as suppressed instead of replacing it.
            Throwable primary = null;
            InputStream inputStream = assets.open(artworkName + ".png");
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                entry.image = BitmapFactory.decodeStream(inputStream, null, options);
                if (cachedNames != null) {
                    for (NamesList.NameEntry item : cachedNames) {
                        if (item != null && item != entry) {
                            item.image = null;
                        }
                    }
                }
            } catch (Throwable thrown) {
                primary = thrown;
                throw thrown;
            } finally {
                if (inputStream != null) {
                    if (primary != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeError) {
                            primary.addSuppressed(closeError);
                        }
                    } else {
                        inputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            // A missing or unreadable asset only logs a warning, and entry.image stays null.
            Log.w("RandomAllahName", "artwork missing for " + artworkName);
        }
    }
}
