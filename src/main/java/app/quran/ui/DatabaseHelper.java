/*
 * Opens, repairs and queries the Quran SQLite database kept in the app's databases directory. The
 * constructor keeps an existing file that has tbl_quranText, or else copies the bundled asset
 * through a temp file. It then runs a fixed chain of migrations, each on its own short-lived
 * connection and guarded by a static QuranDbRepair flag and usually a SharedPreferences key. Query
 * methods then share one static SQLiteDatabase, reopened through getWritableDatabase, and map
 * tbl_TableList ids from AppSettings and QuranSettings to translation table names. Some public
 * fields are scratch state written by one method and read by another.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.DownloadSettings;
import app.format2.ReminderUtils;
import app.model.Verse;
import app.settings3.AppSettings;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranDbRepair;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.Garvalix.ManageAudio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * getInstance hands out one shared helper, but the constructor is public too. Every instance still
 * uses the same static sharedDatabase, so closing it through one instance closes it for all of
 * them.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    // ── Fields ─────────────────────────────────────────────────────────
    public final Context            context;
    /**
     * Both settings objects are fetched in the constructor. repairTurkishTranslationId runs only
     * when both are non-null. The other methods read the static members of AppSettings and
     * QuranSettings directly.
     */
    public final AppSettings appSettings;
    public final QuranSettings      prefsHelper;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Replaced by a new list on every getFavoriteVerses call, and that same list object is what
     * the call returns.
     */
    public ArrayList<Verse> favoriteVerses;
    /**
     * Holds the last Verse built inside the getFavoriteVerses row loop. After that call it points
     * at the final favorite, or keeps its earlier value when there were no favorites.
     */
    public Verse currentVerse;
    /**
     * firstTranslation and secondTranslation hold "languageShort:translator" labels written by
     * loadTableInfo for slot "1" or "2". queryVerseRange resets both to "" and turns newlines into
     * spaces. ayaPart is written by the single-aya branches of queryVerseRange and loadArabicText.
     * loadArabicText reads it back when a reference has no colon.
     */
    public String firstTranslation, secondTranslation, ayaPart = "";
    /**
     * suraPart keeps the sura of the last reference parsed by loadArabicText. A later reference
     * without a colon reuses it. The field sectionPart is written only by loadArabicText, because
     * queryVerseRange declares a local variable of the same name.
     */
    public String suraPart = "", sectionPart;
    /**
     * Set only when loadArabicText meets an aya range like "1,5". Its first two elements are
     * parsed as integers there, and the results are discarded.
     */
    public String[] ayaRangeParts;
    public String verseText = "";
    public Cursor cursor;
    /**
     * The one connection that most query methods use. getWritableDatabase fills it from
     * SQLiteOpenHelper, and callers recheck isOpen before each use because close() may have shut
     * it. fillVerseText and loadArabicText use it without reopening, so it must already be open
     * when they run.
     */
    public static SQLiteDatabase   sharedDatabase;
    public static DatabaseHelper   instance;
    /**
     * Position of the chosen entry in the list that randomSyveTia built, not a verseID. That list
     * holds either the undisplayed verses or all of them, so the same number can name different
     * rows on different calls.
     */
    public int                     selectedIndex;

    // ── Construction ───────────────────────────────────────────────────

    /** Medinan (true) / Meccan (false) flag for surahs 1..114. */
    public static volatile boolean[] medinanFlags;

    /**
     * Loads the Meccan/Medinan flags, index 1..114, from tbl_sura.
     * Opened read-only and closed right away; the flags are cached once
     * all 114 surahs were read.
     */
    public static boolean[] loadMedinanFlags() {
        // The field is read once into a local, so the null test and the return use the same value.
        // Two threads that both see null each run the query, and the later write replaces the
        // earlier one.
        boolean[] cached = medinanFlags;
        if (cached != null) return cached;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // Uses its own read-only connection instead of sharedDatabase, so this static method
            // also works when no helper instance has opened the database yet.
            database = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                    SQLiteDatabase.OPEN_READONLY);
            // The CAST makes indexID numeric, so getInt reads the surah number whether the column
            // holds text or integers.
            cursor = database.rawQuery(
                    "SELECT CAST(indexID AS INTEGER), type FROM tbl_sura", null);
            // 115 slots let a surah number be used as the index directly. For example, surah 2 is
            // stored at flags[2].
            boolean[] flags = new boolean[115];
            int read = 0;
            while (cursor != null && cursor.moveToNext()) {
                int index = cursor.getInt(0);
                // Rows with an index outside 1..114 are skipped and are not counted toward the
                // 114.
                if (index < 1 || index > 114) continue;
                // String.valueOf turns a null type into the text "null". That text does not match
                // "Medinan", so such a surah is flagged Meccan and its row is still counted.
                String type = String.valueOf(cursor.getString(1)).trim();
                flags[index] = "Medinan".equalsIgnoreCase(type);
                read++;
            }
            // read counts accepted rows, not distinct surahs, so a repeated indexID is counted
            // twice. With fewer than 114 rows, nothing is cached and the next call queries again.
            if (read < 114) {
                return null;
            }
            medinanFlags = flags;
            return flags;
        } catch (Throwable error) {
            return null;
        } finally {
            if (cursor != null) {
                try { cursor.close(); } catch (Throwable ignored) {}
            }
            if (database != null) {
                try { database.close(); } catch (Throwable ignored) {}
            }
        }
    }

    /**
     * Maps the app's UI language index to the tableID of its default verse
     * translation, or null when the language has none.
     */
    public static String getVerseTableIdForLanguage(int language) {
        // Maps a UI language index to a tbl_TableList tableID as text. Indexes 1 through 32 each
        // have an id, and 0 or anything else gives null. For index 1 the result is "51", which
        // getCurrentTableName turns into the Arabic text sub-select when no table with rows is
        // stored under that id.
        switch (language) {
            case 1:
                return "51";
            case 2:
                return "29";
            case 3:
                return "22";
            case 4:
                return "3";
            case 5:
                return "56";
            case 6:
                return "18";
            case 7:
                return "35";
            case 8:
                return "47";
            case 9:
                return "17";
            case 10:
                return String.valueOf(59);
            case 11:
                return String.valueOf(23);
            case 12:
                return String.valueOf(64);
            case 13:
                return String.valueOf(80);
            case 14:
                return String.valueOf(90);
            case 15:
                return String.valueOf(100);
            case 16:
                return String.valueOf(4);
            case 17:
                return String.valueOf(110);
            case 18:
                return String.valueOf(120);
            case 19:
                return String.valueOf(130);
            case 20:
                return String.valueOf(25);
            case 21:
                return String.valueOf(140);
            case 22:
                return String.valueOf(150);
            case 23:
                return String.valueOf(160);
            case 24:
                return String.valueOf(170);
            case 25:
                return String.valueOf(32);
            case 26:
                return String.valueOf(180);
            case 27:
                return String.valueOf(190);
            case 28:
                return String.valueOf(19);
            case 29:
                return String.valueOf(40);
            case 30:
                return String.valueOf(200);
            case 31:
                return String.valueOf(210);
            case 32:
                return String.valueOf(220);
            default:
                return null;
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. The application context is
     * passed in, so the singleton does not keep an Activity alive.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * All copying and migration below runs synchronously on the calling thread, so the first
     * construction can take as long as the asset copy and every import.
     */
    public DatabaseHelper(Context context) {
        // Version 3 is passed to SQLiteOpenHelper, but onCreate and onUpgrade do nothing. Raising
        // it changes no schema; the schema work is done in this constructor instead. The
        // connection opens the same file that the constructor copies and repairs.
        super(context.getApplicationContext(), "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 3);

        // ── Initialise fields ──────────────────────────────
        this.context    = context.getApplicationContext();
        // The getInstance results are kept in final fields. The static loadSettings calls below
        // then fill the static values, such as verseIndex and firstLanguageId, that later queries
        // read.
        this.appSettings = AppSettings.getInstance(this.context);
        this.prefsHelper = QuranSettings.getInstance(this.context);

        // A failed copy is rethrown inside this block but caught by the empty catch at its end, so
        // construction goes on. The migrations that follow each check that the file exists and is
        // non-empty, so they skip the file that was deleted.
        try {
            // Load persisted settings into memory
            QuranSettings.loadSettings();
            AppSettings.loadSettings();

            // ── Keep an existing DB that holds tbl_quranText; otherwise
            //    ship the DB from assets ──
            boolean hasQuranText = false;
            File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
            // A zero-length file is treated like a missing one and goes to the copy branch.
            if (dbFile.exists() && dbFile.length() != 0L) {
                SQLiteDatabase probeDb = null;
                try {
                    probeDb = SQLiteDatabase.openDatabase(
                            "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                            SQLiteDatabase.OPEN_READONLY);
                    // Whether tbl_quranText is present is the only test for keeping the file. An
                    // exception while opening leaves hasQuranText false.
                    hasQuranText = QuranDbRepair.tableExists(probeDb, "tbl_quranText");
                } catch (Throwable ignored) {
                    // unreadable file -> same recovery path as a missing one
                } finally {
                    if (probeDb != null && probeDb.isOpen()) {
                        try { probeDb.close(); } catch (Exception ignored) {}
                    }
                }
            }
            // Existing database: QuranDbRepair.restoreMissingTables brings it up to date.
            // Otherwise the asset is copied, and the audio-column and typo state is reset for the
            // new file.
            if (hasQuranText) {
                QuranDbRepair.restoreMissingTables(this.context);
            } else {
                try {
                    copyDatabaseFromAssets();
                } catch (Exception copyError) {
                    // An incomplete copy is removed so that the next construction copies again.
                    dbFile.delete();
                    Log.e("QuranSqlLiteDbHelper", "database copy failed: " + copyError);
                    throw copyError;
                }

                // A fresh copy needs its audio columns checked again.
                QuranDbRepair.audioColumnsAdded = false;
                Context migrationContext = this.context;
                if (migrationContext != null) {
                    try {
                        // commit() writes the removal synchronously, before clearTypoMarkers runs.
                        // The later writes use apply(), which writes in the background.
                        migrationContext.getApplicationContext()
                                .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE)
                                .edit().remove("quran_audio_cols").commit();
                    } catch (Throwable ignored) {}
                }
                // Runs after the synchronous commit() that removed quran_audio_cols, on the newly
                // copied file.
                QuranDbRepair.clearTypoMarkers(this.context);
            }
        } catch (Exception e) {
        }

        // ── Add the reciter audio columns missing from tbl_quranText ──
        Context audioContext = this.context;
        // Each migration block locks QuranDbRepair.class, so two helpers constructed at the same
        // time cannot both run the same ALTER TABLE.
        synchronized (QuranDbRepair.class) {
            if (!QuranDbRepair.audioColumnsAdded) {
                SQLiteDatabase database = null;
                try {
                    File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
                    if (dbFile.exists() && dbFile.length() != 0L) {
                        database = SQLiteDatabase.openDatabase(
                                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                                SQLiteDatabase.OPEN_READWRITE);
                        // An empty column set means tbl_quranText is missing or unreadable. The
                        // flag then stays false and the check runs again on the next construction.
                        HashSet<String> columns = QuranDbRepair.tableColumns(database, "tbl_quranText");
                        if (!columns.isEmpty()) {
                            String[][] reciters = QuranSettings.getReciterTable();
                            // Reads reciter rows 10 through 18, nine in all, and takes the column
                            // name from index 2 of each row. Only the names not already in the
                            // table are added. For example, if row 12's column exists, eight
                            // ALTERs run. The name is double-quoted as an SQL identifier, and
                            // DEFAULT 0 makes existing rows read 0.
                            for (int i = 10; i < 19; i++) {
                                String column = reciters[i][2];
                                if (!columns.contains(column)) {
                                    database.execSQL("ALTER TABLE tbl_quranText ADD COLUMN \"" + column
                                            + "\" BOOL DEFAULT 0");
                                }
                            }
                            // Reached only when every ALTER succeeded. An exception jumps to the
                            // catch and leaves the flag false, so the missing columns are retried
                            // later.
                            QuranDbRepair.audioColumnsAdded = true;
                            if (audioContext != null) {
                                // In this file the quran_audio_cols preference is only removed on
                                // a fresh copy and written here. Whether this block runs is
                                // decided by the static flag alone.
                                audioContext.getApplicationContext()
                                        .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE)
                                        .edit().putString("quran_audio_cols", "1").apply();
                            }
                        }
                    }
                } catch (Throwable migrationError) {
                    Log.w("QuranSchemaRepair", "audio columns: " + migrationError);
                } finally {
                    if (database != null && database.isOpen()) {
                        try { database.close(); } catch (Exception ignored) {}
                    }
                }
            }
        }

        // ── German sura names and the Bubenheim & Elyas row (id 59).
        //    Retried on the next launch until it succeeds once. ──
        Context germanContext = this.context;
        synchronized (QuranDbRepair.class) {
            if (!QuranDbRepair.germanSeeded && germanContext != null) {
                // quran_german_v2 is one of three conditions that force the German work to run.
                // The other two come from the database itself.
                SharedPreferences migrationPrefs = germanContext.getApplicationContext()
                        .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
                SQLiteDatabase database = null;
                try {
                    File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
                    if (dbFile.exists() && dbFile.length() != 0L) {
                        database = SQLiteDatabase.openDatabase(
                                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                                SQLiteDatabase.OPEN_READWRITE);
                        // Columns of tbl_sura, used for two things: whether germanmean exists, and
                        // whether tbl_sura exists at all, which an empty set shows.
                        HashSet<String> columns = QuranDbRepair.tableColumns(database, "tbl_sura");
                        boolean hasRow;
                        Cursor cursor = null;
                        try {
                            // hasRow records whether the catalogue already lists a table under id
                            // 59.
                            cursor = database.rawQuery("SELECT 1 FROM tbl_TableList WHERE tableID = 59", null);
                            hasRow = cursor.moveToFirst();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // The work runs when the preference is unset, the germanmean column is
                        // missing, or row 59 is missing. With all three in place, only
                        // germanSeeded is set. For example, after a fresh asset copy without
                        // germanmean, the names are written again even if the preference is true.
                        if (!migrationPrefs.getBoolean("quran_german_v2", false)
                                || !columns.contains("germanmean") || !hasRow) {
                            JSONArray names = null;
                            // The JSON is read only when tbl_sura has columns. Without them, names
                            // stays null and only the catalogue row is handled.
                            if (!columns.isEmpty()) {
                                InputStream assetIn = germanContext.getAssets().open("quran_sura_german.json");
                                try {
                                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                                    byte[] buffer = new byte[4096];
                                    int read;
                                    // Reads the whole asset into memory in 4 KB chunks, then
                                    // decodes it as UTF-8 into a JSON array of names.
                                    while ((read = assetIn.read(buffer)) > 0) {
                                        out.write(buffer, 0, read);
                                    }
                                    names = new JSONArray(out.toString("UTF-8"));
                                } finally {
                                    assetIn.close();
                                }
                            }
                            // The id move, the column add, the name updates and the insert commit
                            // together. An exception ends the transaction without
                            // setTransactionSuccessful, which rolls everything back. The
                            // preference and static flag are then left unset and the catch logs a
                            // retry.
                            database.beginTransaction();
                            try {
                                // A Bubenheim row stored under id 57 is renumbered to 59, and the
                                // check is repeated so the insert further down does not add a
                                // second row. Matching on tableName leaves other rows with id 57
                                // untouched, such as the one addUrduRomanTable inserts.
                                if (!hasRow) {
                                    // A Bubenheim row stored under id 57 moves to 59.
                                    database.execSQL("UPDATE tbl_TableList SET tableID = 59 WHERE tableID = 57 AND tableName = 'tbl_de_bubenheim'");
                                    Cursor check = database.rawQuery("SELECT 1 FROM tbl_TableList WHERE tableID = 59", null);
                                    try {
                                        hasRow = check.moveToFirst();
                                    } finally {
                                        check.close();
                                    }
                                }
                                if (names != null) {
                                    if (!columns.contains("germanmean")) {
                                        database.execSQL("ALTER TABLE tbl_sura ADD COLUMN germanmean TEXT");
                                    }
                                    // Element i updates indexID i + 1, passed as text. For
                                    // example, names[0] goes to indexID "1". Elements beyond the
                                    // stored surahs match no row and change nothing.
                                    for (int i = 0; i < names.length(); i++) {
                                        database.execSQL("UPDATE tbl_sura SET germanmean = ? WHERE indexID = ?",
                                                new Object[]{names.getString(i), String.valueOf(i + 1)});
                                    }
                                }
                                // The new row starts unselected and not downloaded, with audio
                                // "NO".
                                if (!hasRow) {
                                    database.execSQL(
                                            "INSERT INTO tbl_TableList (tableID, tableName, "
                                                    + "languageShort, translator, language, audio, "
                                                    + "isSelected, isDownloaded, isSelectedVerse) VALUES "
                                                    + "(?, ?, ?, ?, ?, ?, 0, 0, 0)",
                                            new Object[]{59, "tbl_de_bubenheim", "de",
                                                    "Bubenheim & Elyas", "German", "NO"});
                                }
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                            // Written only after the transaction committed. germanSeeded is set
                            // even when nothing needed doing, but not when the database file was
                            // missing.
                            migrationPrefs.edit().putBoolean("quran_german_v2", true).apply();
                        }
                        QuranDbRepair.germanSeeded = true;
                    }
                } catch (Throwable germanMigrationError) {
                    Log.w("QuranSchemaRepair", "German: " + germanMigrationError + " - will retry");
                } finally {
                    if (database != null && database.isOpen()) {
                        try { database.close(); } catch (Exception ignored) {}
                    }
                }
            }
        }

        // ── Italian sura names and the Piccardo row (id 23). A different
        //    table already holding id 23 is left alone. ──
        Context italianContext = this.context;
        synchronized (QuranDbRepair.class) {
            if (!QuranDbRepair.italianSeeded && italianContext != null) {
                SharedPreferences migrationPrefs = italianContext.getApplicationContext()
                        .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
                SQLiteDatabase database = null;
                try {
                    File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
                    if (dbFile.exists() && dbFile.length() != 0L) {
                        database = SQLiteDatabase.openDatabase(
                                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                                SQLiteDatabase.OPEN_READWRITE);
                        HashSet<String> columns = QuranDbRepair.tableColumns(database, "tbl_sura");
                        String existingName = null;
                        Cursor cursor = null;
                        try {
                            // existingName is null when id 23 is free. Otherwise it is whatever
                            // table already owns that id.
                            cursor = database.rawQuery("SELECT tableName FROM tbl_TableList WHERE tableID = 23", null);
                            if (cursor.moveToFirst()) {
                                existingName = cursor.getString(0);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        boolean isPiccardo = "tbl_it_piccardo".equals(existingName);
                        // If another table owns id 23, the clash is only logged. The Italian sura
                        // names are still written below, but no catalogue row is inserted.
                        if (existingName != null && !isPiccardo) {
                            Log.w("QuranSchemaRepair",
                                    "Italian: catalogue id 23 is " + existingName
                                            + " here - row not added");
                        }
                        // The third condition reduces to "id 23 is free". So once the preference
                        // is set and italianmean exists, an id 23 owned by another table does not
                        // rerun this block. Example: preference true, column present, id 23 held
                        // by another table, so all three tests are false and only italianSeeded is
                        // set.
                        if (!migrationPrefs.getBoolean("quran_italian_v1", false)
                                || !columns.contains("italianmean")
                                || !isPiccardo && existingName == null) {
                            JSONArray names = null;
                            if (!columns.isEmpty()) {
                                InputStream assetIn = italianContext.getAssets().open("quran_sura_italian.json");
                                try {
                                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                                    byte[] buffer = new byte[4096];
                                    int read;
                                    while ((read = assetIn.read(buffer)) > 0) {
                                        out.write(buffer, 0, read);
                                    }
                                    names = new JSONArray(out.toString("UTF-8"));
                                } finally {
                                    assetIn.close();
                                }
                            }
                            database.beginTransaction();
                            try {
                                if (names != null) {
                                    if (!columns.contains("italianmean")) {
                                        database.execSQL("ALTER TABLE tbl_sura ADD COLUMN italianmean TEXT");
                                    }
                                    for (int i = 0; i < names.length(); i++) {
                                        database.execSQL("UPDATE tbl_sura SET italianmean = ? WHERE indexID = ?",
                                                new Object[]{names.getString(i), String.valueOf(i + 1)});
                                    }
                                }
                                // Inserts only when id 23 is unused. If tbl_it_piccardo already
                                // holds it, nothing is inserted and the row is not duplicated.
                                if (existingName == null) {
                                    database.execSQL(
                                            "INSERT INTO tbl_TableList (tableID, tableName, "
                                                    + "languageShort, translator, language, audio, "
                                                    + "isSelected, isDownloaded, isSelectedVerse) VALUES "
                                                    + "(?, ?, ?, ?, ?, ?, 0, 0, 0)",
                                            new Object[]{23, "tbl_it_piccardo", "it",
                                                    "Piccardo", "Italian", "NO"});
                                }
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                            migrationPrefs.edit().putBoolean("quran_italian_v1", true).apply();
                        }
                        QuranDbRepair.italianSeeded = true;
                    }
                } catch (Throwable italianMigrationError) {
                    Log.w("QuranSchemaRepair", "Italian: " + italianMigrationError + " - will retry");
                } finally {
                    if (database != null && database.isOpen()) {
                        try { database.close(); } catch (Exception ignored) {}
                    }
                }
            }
        }

        // The QuranDbRepair steps run in a fixed order around the inline blocks: the Azerbaijani
        // import after the Italian seed, the others after the Spanish one.
        QuranDbRepair.importAzerbaijaniTranslation(this.context);

        // ── Latin-American Spanish row (id 70) and a distinct translator
        //    label for the Spain edition. One-shot flag; a failure retries
        //    on the next launch. ──
        Context spanishContext = this.context;
        synchronized (QuranDbRepair.class) {
            if (!QuranDbRepair.spanishLatinSeeded && spanishContext != null) {
                SharedPreferences migrationPrefs = spanishContext.getApplicationContext()
                        .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
                // Unlike the German and Italian blocks, the preference alone decides here. A set
                // preference marks the step done without opening the database.
                if (migrationPrefs.getBoolean("quran_spanish_latin_v1", false)) {
                    QuranDbRepair.spanishLatinSeeded = true;
                } else {
                    SQLiteDatabase database = null;
                    Cursor cursor = null;
                    try {
                        File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
                        if (dbFile.exists() && dbFile.length() != 0L) {
                            database = SQLiteDatabase.openDatabase(
                                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                                    SQLiteDatabase.OPEN_READWRITE);
                            cursor = database.rawQuery(
                                    "SELECT tableName FROM tbl_TableList WHERE tableID = 70", null);
                            String existingName = null;
                            if (cursor.moveToFirst()) {
                                existingName = cursor.getString(0);
                            }
                            // The cursor is closed and set to null before the transaction so the
                            // finally block does not close it a second time.
                            cursor.close();
                            cursor = null;

                            if (existingName != null
                                    && !"tbl_es_noor_latin".equals(existingName)) {
                                Log.w("QuranSchemaRepair",
                                        "Spanish Latin: catalogue id 70 is " + existingName
                                                + " here - row not added");
                            }
                            database.beginTransaction();
                            try {
                                if (existingName == null) {
                                    database.execSQL(
                                            "INSERT INTO tbl_TableList (tableID, tableName, "
                                                    + "languageShort, translator, language, audio, "
                                                    + "isSelected, isDownloaded, isSelectedVerse) VALUES "
                                                    + "(?, ?, ?, ?, ?, ?, 0, 0, 0)",
                                            new Object[]{70,
                                                    "tbl_es_noor_latin", "es",
                                                    "Centro Internacional Noor (Latinoam\u00e9rica)",
                                                    "Spanish", "NO"});
                                }
                                // Matches the old translator label exactly, so running this again
                                // changes nothing. Rows already relabelled, or carrying any other
                                // label, are left alone.
                                database.execSQL(
                                        "UPDATE tbl_TableList SET translator = ? WHERE "
                                                + "tableName = ? AND translator = ?",
                                        new Object[]{"Centro Internacional Noor (Espa\u00f1a)",
                                                "tbl_es_noor",
                                                "Centro Internacional Noor"});
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                            // The preference and the static flag are both written only after the
                            // transaction succeeds. An exception logs and leaves both unset for
                            // the next launch.
                            migrationPrefs.edit()
                                    .putBoolean("quran_spanish_latin_v1", true).apply();
                            QuranDbRepair.spanishLatinSeeded = true;
                        }
                    } catch (Throwable spanishMigrationError) {
                        Log.w("QuranSchemaRepair",
                                "Spanish Latin: " + spanishMigrationError + " - will retry");
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (database != null && database.isOpen()) {
                            try {
                                database.close();
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }
        }

        // These calls run in the listed order on every construction. Each receives the application
        // context, and what each one changes, and whether it skips repeat work, is decided inside
        // QuranDbRepair.
        QuranDbRepair.importBosnianTranslation(this.context);
        QuranDbRepair.importPortugueseTranslation(this.context);
        QuranDbRepair.importDutchTranslation(this.context);
        QuranDbRepair.importChineseTranslation(this.context);
        QuranDbRepair.importRomanianTranslation(this.context);
        QuranDbRepair.importSpanishTranslation(this.context);
        QuranDbRepair.fixSurahMeanings(this.context);
        QuranDbRepair.importUzbekTranslation(this.context);
        QuranDbRepair.importUkrainianTranslation(this.context);
        QuranDbRepair.importJapaneseTranslation(this.context);
        QuranDbRepair.importKoreanTranslation(this.context);
        QuranDbRepair.importThaiTranslation(this.context);
        QuranDbRepair.importFilipinoTranslation(this.context);
        QuranDbRepair.importHausaTranslation(this.context);
        QuranDbRepair.importKannadaTranslation(this.context);
        QuranDbRepair.importTeluguTranslation(this.context);
        QuranDbRepair.importTamilTranslation(this.context);
        QuranDbRepair.importMalayalamTranslation(this.context);
        QuranDbRepair.importHindiTranslation(this.context);
        QuranDbRepair.importSwahiliTranslation(this.context);
        QuranDbRepair.importPolishTranslation(this.context);
        QuranDbRepair.applyTranslationTypoFixes(this.context);
        QuranDbRepair.fixTurkishText(this.context);
    }

    /** The database is copied from assets by the constructor, not created here. */
    @Override public void onCreate(SQLiteDatabase database) {}

    /**
     * Empty like onCreate. SQLiteOpenHelper records version 3 in the file after calling it. A file
     * whose stored version is above 3 goes to onDowngrade, which is not overridden here and so
     * keeps the framework default.
     */
    @Override public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}

    // ── Asset copy ─────────────────────────────────────────────────────

    /**
     * Copies QuranDB.sqlite from the assets through a temp file, checks the
     * copied length and records the database version.
     */
    public void copyDatabaseFromAssets() throws IOException {
        // The result of mkdirs is not checked. If the directory cannot be made, opening the temp
        // file below throws FileNotFoundException.
        File dir = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dbFile = new File(dir, "QuranDB.sqlite");
        // The temp file sits next to the target, so a failed asset read never touches
        // QuranDB.sqlite itself.
        File tempFile = new File(dir, "QuranDB.sqlite.tmp");
        OutputStream tempOut = null;
        InputStream assetIn = null;
        try {
            assetIn = context.getAssets().open("QuranDB.sqlite");
            FileOutputStream out = new FileOutputStream(tempFile);
            tempOut = out;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = assetIn.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // sync forces the bytes to storage before the length check, so the length that is read
            // reflects data actually written.
            out.getFD().sync();
            out.close();
            // An empty asset copy throws. The catch below deletes the temp file, and the
            // constructor then deletes the database file.
            if (tempFile.length() == 0L) {
                throw new IOException("copied Quran database is empty");
            }
            // The expected size is the temp file's own length. The second copy below must
            // reproduce it byte count for byte count.
            long expectedLength = tempFile.length();
            InputStream tempIn = null;
            FileOutputStream dbOut = null;
            try {
                tempIn = new FileInputStream(tempFile);
                // FileOutputStream truncates an existing QuranDB.sqlite, so the database is
                // overwritten in place, not renamed into position.
                dbOut = new FileOutputStream(dbFile);
                byte[] copyBuffer = new byte[8192];
                while ((read = tempIn.read(copyBuffer)) > 0) {
                    dbOut.write(copyBuffer, 0, read);
                }
                dbOut.flush();
                dbOut.getFD().sync();
            } finally {
                if (dbOut != null) {
                    try { dbOut.close(); } catch (Exception ignored) {}
                }
                if (tempIn != null) {
                    try { tempIn.close(); } catch (Exception ignored) {}
                }
            }
            if (dbFile.length() != expectedLength) {
                throw new IOException("Quran database is " + dbFile.length() + " bytes, expected "
                        + expectedLength);
            }
            // The version is recorded only after the length check passed, then reloaded so
            // QuranSettings' static values pick it up.
            QuranSettings.putString("QuranDBVersion", "103");
            QuranSettings.loadSettings();
            Log.e("isCopy", "yes");
        } catch (Throwable error) {
            if (tempOut != null) {
                try { tempOut.close(); } catch (Exception ignored) {}
            }
            if (assetIn != null) {
                try { assetIn.close(); } catch (Exception ignored) {}
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
            throw error;
        }
        // Success path: the asset stream is closed here, because tempOut was already closed before
        // the check, and the temp file is removed.
        try {
            assetIn.close();
        } catch (Exception ignored) {}
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    // ── Settings repairs ───────────────────────────────────────────────

    /** Moves settings that still point at tableID 44 to the Turkish table id, once. */
    public void repairTurkishTranslationId() {
        if (prefsHelper != null && appSettings != null) {
            try {
                // Guarded by a one-time flag. An exception before the flag is written leaves it
                // false, so the repair runs again next time.
                if (!QuranSettings.getBoolean("n239_turkish_id_repaired", false)) {
                    // The replacement id applies only to the two QuranSettings keys, while
                    // varseindex is always set to "56". For example, with neither id 56 downloaded
                    // nor its table filled, a searchlanguageid of "44" becomes "54" and a
                    // varseindex of "44" becomes "56".
                    String replacement = isLanguageAvailable("56") ? "56" : "54";
                    boolean changed = false;
                    if ("44".equals(AppSettings.prefs.getString("varseindex", ""))) {
                        AppSettings.saveString("varseindex", "56");
                        AppSettings.loadSettings();
                        changed = true;
                    }
                    String[] keys = {"searchlanguageid", "languagefirstid"};
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        if ("44".equals(QuranSettings.prefs.getString(key, ""))) {
                            QuranSettings.putString(key, replacement);
                            changed = true;
                        }
                    }
                    // Reloads only after a change, so the static copies of the settings match the
                    // saved values.
                    if (changed) {
                        QuranSettings.loadSettings();
                    }
                    // Set even when no key held "44", so the check runs once per install.
                    QuranSettings.putBoolean("n239_turkish_id_repaired", Boolean.TRUE);
                }
            } catch (Exception e) {
                Log.e("QuranSqlLiteDbHelper", "N-239 translation id repair failed: " + e);
            }
        }
    }

    /**
     * Follows the UI language with the verse translation unless the user
     * picked one.
     */
    public void syncVerseLanguage() {
        try {
            // Once the user has picked a verse translation, this method changes nothing.
            if (!AppSettings.prefs.getBoolean("verseLangPickedByUser", false)) {
                String current = AppSettings.verseIndex;
                String target = getVerseTableIdForLanguage(PrayerSettings.hadithMode);
                // No table for the UI language: a current id that is available and is not "51" is
                // kept. Otherwise "54" is used. Examples: hadithMode 0 with current "51" changes
                // to "54", and with current "29" available it stays "29".
                if (target == null) {
                    if (isLanguageAvailable(current) && !"51".equals(current)) {
                        return;
                    }
                    target = "54";
                }
                // Saves and reloads only when the id changes.
                if (!target.equals(current)) {
                    AppSettings.saveString("varseindex", target);
                    AppSettings.loadSettings();
                }
            }
        } catch (Exception e) {
            Log.e("QuranSqlLiteDbHelper", "verse language sync failed: " + e);
        }
    }

    // ── Daily verse ────────────────────────────────────────────────────

    /**
     * Returns a random daily verse as a Map with keys: "VerseID", "title",
     * "verse", "desc".  Also sets {@link #selectedIndex} as a side effect.
     */
    public Map<String, String> randomSyveTia() {
        try {
            getCurrentTableName();
            final String arabicTable = getCurrentTableName();
            ArrayList<Map<String, String>> allVerses = new ArrayList<>();
            // An open failure is swallowed. A null connection then throws at rawQuery, and the
            // outer catch returns null.
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                try {
                    sharedDatabase = getWritableDatabase();
                } catch (Exception ignore) {}
            }
            // Prefers verses not yet displayed (isDisplayed '0'). When none are left, every
            // tbl_verse row is a candidate.
            Cursor scanCursor = sharedDatabase.rawQuery("SELECT * from tbl_verse where isDisplayed = '" + 0 + "' ", null);
            if (scanCursor == null || scanCursor.getCount() == 0) {
                if (scanCursor != null) closeCursor(scanCursor);
                scanCursor = sharedDatabase.rawQuery("SELECT * from tbl_verse", null);
            }
            if (scanCursor != null && scanCursor.getCount() > 0) {
                scanCursor.moveToFirst();
                do {
                    Map<String, String> verseMap = new HashMap<>();
                    verseMap.put("VerseID",  scanCursor.getString(scanCursor.getColumnIndex("verseID")));
                    verseMap.put("title",    scanCursor.getString(scanCursor.getColumnIndex("title")));
                    verseMap.put("verse",    scanCursor.getString(scanCursor.getColumnIndex("verse")));
                    verseMap.put("desc",     scanCursor.getString(scanCursor.getColumnIndex("desc")));
                    allVerses.add(verseMap);
                } while (scanCursor.moveToNext());
            }

            // If both queries returned null cursors, this call throws and the outer catch returns
            // null.
            int rowCount = scanCursor.getCount();
            closeCursor(scanCursor);
            if (rowCount > 0) {
                Random rand = new Random();
                // Uniform choice among the collected rows. For example, with three candidates
                // selectedIndex is 0, 1 or 2.
                selectedIndex = rand.nextInt(allVerses.size());
                String verseRef = allVerses.get(selectedIndex).get("verse");
                String suItem, aya;
                StringBuffer sb = new StringBuffer("");
                String strQur;
                // References look like "2:255" or "2:1,5". A range uses its first and last parts,
                // so "2:1,3,5" covers ayas 1 to 5. arabicTable may be the parenthesised sub-select
                // from getCurrentTableName, which also works after FROM.
                if (verseRef.contains(":")) {
                    String[] parts = verseRef.split(":");
                    suItem = parts[0];
                    aya    = parts[1];
                    if (aya.contains(",")) {
                        String[] ayaParts = aya.split(",");
                        strQur = "SELECT * from " + arabicTable + " where sura = '" + suItem + "' AND aya BETWEEN '" + ayaParts[0] + "' AND '" + ayaParts[ayaParts.length - 1] + "' ";
                    } else {
                        strQur = "SELECT * from " + arabicTable + " where sura = '" + suItem + "' AND aya ='" + aya + "' ";
                    }
                } else {
                    suItem = "";
                    aya    = "";
                    strQur = "SELECT * from " + arabicTable + " where sura = '" + suItem + "' AND aya ='" + aya + "' ";
                }

                try {
                    if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                        sharedDatabase = getWritableDatabase();
                    }
                } catch (Exception ignore) {}
                Cursor quranCursor2 = sharedDatabase.rawQuery(strQur, null);
                if (quranCursor2 != null && quranCursor2.getCount() > 0) {
                    quranCursor2.moveToFirst();
                    do {
                        sb.append(quranCursor2.getString(quranCursor2.getColumnIndex("text")) + " ");
                    } while (quranCursor2.moveToNext());
                }
                closeCursor(quranCursor2);
                Map<String, String> todaysCode = allVerses.get(selectedIndex);
                // Overwrites the stored desc with the translation lines joined by spaces. A
                // trailing space is kept, which getVerseById trims.
                todaysCode.put("desc", sb.toString());
                allVerses.set(selectedIndex, todaysCode);
                return allVerses.get(selectedIndex);
            }
        } catch (Exception ignore) {}
        return null;
    }

    // ── Favorites ──────────────────────────────────────────────────────

    /**
     * Sets the favorite flag for a verse by its ID.
     *
     * @param verseId   the verse's ID
     * @param favorite  "1" to mark as favorite, "0" to remove
     */
    public void setFavorite(String verseId, String favorite) {
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            try {
                sharedDatabase = getWritableDatabase();
            } catch (Exception e) {}
        }
        String strQr = "UPDATE tbl_verse SET isFavorite = ? "
                + "where verseID = ?";

        // An open failure above is swallowed. A null or closed connection then makes execSQL throw
        // to the caller. Both values are bound as strings.
        sharedDatabase.execSQL(strQr, new Object[]{String.valueOf(favorite), String.valueOf(verseId)});
    }

    /**
     * Returns the verse with the given ID, or null if not found.
     */
    public Verse getVerseById(String verseId) {
        ArrayList<Verse> versesList;
        final String arabicTable;
        try {
            arabicTable = getCurrentTableName();
            System.out.println("TABLE NAME JJ>>>>> " + arabicTable);
            SimpleDateFormat currentDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dfOutput;
            String currentDateAndTime = currentDF.format(new Date());
            dfOutput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            versesList = new ArrayList<>();
            Cursor quranCursor;
            // The id is placed into the SQL unquoted, so it must be a numeric literal for the
            // WHERE clause to parse.
            String strQur = "SELECT * from tbl_verse where verseID=" + verseId;
            // getWritableDatabase returns the open shared connection or opens a new one. It also
            // stores the connection in sharedDatabase.
            sharedDatabase = getWritableDatabase();
            quranCursor = sharedDatabase.rawQuery(strQur, null);
            if (quranCursor != null && quranCursor.getCount() > 0) {
                quranCursor.moveToFirst();
                do {
                    Verse verse = new Verse();
                    String dateList;
                    verse.id = quranCursor.getString(quranCursor.getColumnIndex("verseID"));
                    verse.title = getTitleFormatted(quranCursor.getString(quranCursor.getColumnIndex("title")));
                    verse.text = quranCursor.getString(quranCursor.getColumnIndex("desc"));
                    verse.verseRef = quranCursor.getString(quranCursor.getColumnIndex("verse"));
                    verse.favorite = quranCursor.getString(quranCursor.getColumnIndex("isFavorite"));
                    // loadArabicText relies on the sharedDatabase that was just opened. Its
                    // failures leave arabicText unchanged.
                    loadArabicText(verse);

                    try {
                        Date date;
                        // A null date or today's date shows the localized "today" label. Any other
                        // parseable date is kept as stored. An unparseable date logs a stack trace
                        // and leaves displayDate unset.
                        dateList = quranCursor.getString(quranCursor.getColumnIndex("displayDate"));
                        if (dateList == null) {
                            verse.displayDate = getTodaysVerseText();
                        } else {
                            date = dfOutput.parse(dateList);
                            if (date.equals(dfOutput.parse(currentDateAndTime))) {
                                Log.e("Verse", "Verse Date Today ==> ");
                                verse.displayDate = getTodaysVerseText();
                            } else {
                                verse.displayDate = quranCursor.getString(quranCursor.getColumnIndex("displayDate"));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    versesList.add(verse);

                } while (quranCursor.moveToNext());

            }
            // close cursor
            closeCursor(quranCursor);
        } catch (IllegalStateException e) {
            System.out.println("YES INVIKEDDD ");
            e.printStackTrace();
            return getVerseById(verseId);
        }

        // loop over verses; a failing verse keeps its stored text
        for (int i = 0; i < versesList.size(); i++) {
            try {
                final Verse verse = versesList.get(i);

                String suItem;
                String aya;
                String strQur;

                // parse verseRef
                String verseRef = verse.verseRef;

                StringBuffer sb = new StringBuffer("");

                if (verseRef.contains(":")) {
                    String[] parts = verseRef.split(":");
                    suItem = parts[0];
                    aya    = parts[1];

                    if (aya.contains(",")) {
                        String[] ayaParts = aya.split(",");
                        strQur = "SELECT * from " +arabicTable+ " where sura = '" + suItem + "' AND aya BETWEEN '" + ayaParts[0] + "' AND '"
                                + ayaParts[ayaParts.length - 1] + "' ";
                    } else {
                        strQur = "SELECT * from " +arabicTable+ " where sura = '" + suItem + "' AND aya ='" + aya + "' ";
                    }
                } else {
                    suItem = "";
                    aya    = "";
                    strQur = "SELECT * from " + arabicTable + " where sura = '" + suItem + "' AND aya ='" + aya + "' ";
                }

                // ensure DB is open
                if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                    try {
                        sharedDatabase = getWritableDatabase();
                    } catch (Exception ignore) { }
                }

                Log.e("strQur", "strQur==> " + strQur);

                Cursor quranCursor2 = sharedDatabase.rawQuery(strQur, null);

                if (quranCursor2 != null && quranCursor2.getCount() > 0) {
                    quranCursor2.moveToFirst();
                    boolean moved;
                    do {
                        sb.append(quranCursor2.getString(quranCursor2.getColumnIndex("text")) + " ");
                        Log.e("gettext", "gettext==>" + quranCursor2.getString(quranCursor2.getColumnIndex("text")));
                        moved = quranCursor2.moveToNext();
                    } while (moved);
                }
                closeCursor(quranCursor2);

                // Trimmed, so the separator after the last line is dropped. No matching rows give
                // "".
                verse.text = sb.toString().trim();

                // write back into list
                versesList.set(i, verse);
            } catch (Exception ignore) {
            }
        }
        // tbl_verse is read by verseID, so only the first built verse is returned.
        if (versesList.size() > 0)
            return versesList.get(0);
        else
            return null;
    }

    /**
     * Returns all verses marked isFavorite = '1', most recent display date first.
     */
    public ArrayList<Verse> getFavoriteVerses() {
        // There is no try here, so database and cursor exceptions reach the caller. A bad
        // reference date only logs a stack trace.
        final String arabicTable = getCurrentTableName();
        SimpleDateFormat currentDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDateAndTime = currentDF.format(new Date());
        SimpleDateFormat dfOutput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        favoriteVerses = new ArrayList<>();
        Cursor quranCursor;
        if (sharedDatabase == null || !sharedDatabase.isOpen()) sharedDatabase = getWritableDatabase();
        // date() of a null or unparseable displayDate is NULL. SQLite orders NULL below every
        // value, so those favorites come last under DESC.
        String strQur = "SELECT * from tbl_verse where isFavorite = '1' "
                + "ORDER BY date(displayDate) DESC ";
        quranCursor = sharedDatabase.rawQuery(strQur, null);
        if (quranCursor != null && quranCursor.getCount() > 0) {
            quranCursor.moveToFirst();
            do {
                currentVerse = new Verse();
                currentVerse.id = quranCursor.getString(quranCursor.getColumnIndex("verseID"));
                currentVerse.title = getTitleFormatted(quranCursor.getString(quranCursor.getColumnIndex("title")));
                currentVerse.text = quranCursor.getString(quranCursor.getColumnIndex("desc"));
                currentVerse.verseRef = quranCursor.getString(quranCursor.getColumnIndex("verse"));
                currentVerse.favorite = quranCursor.getString(quranCursor.getColumnIndex("isFavorite"));

                loadArabicText(currentVerse);
                quranCursor.getString(quranCursor.getColumnIndex("isDisplayed"));
                try {
                    Date date;
                    String dateList = quranCursor.getString(quranCursor.getColumnIndex("displayDate"));
                    if (dateList == null) {
                        currentVerse.displayDate = getTodaysVerseText();
                    } else {
                        date = dfOutput.parse(dateList);
                        if (date.equals(dfOutput.parse(currentDateAndTime))) {
                            currentVerse.displayDate = getTodaysVerseText();
                        } else {
                            // A date that is not today is returned as the raw stored string, not
                            // reformatted.
                            currentVerse.displayDate = quranCursor.getString(quranCursor.getColumnIndex("displayDate"));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                favoriteVerses.add(currentVerse);
            } while (quranCursor.moveToNext());
        }
        closeCursor(quranCursor);
        // Set text on each favorite
        if (sharedDatabase == null || !sharedDatabase.isOpen()) sharedDatabase = getWritableDatabase();
        for (int i = 0; i < favoriteVerses.size(); i++) {
            Verse verse = favoriteVerses.get(i);
            String strQur2;
            String verseRef = verse.verseRef;
            String suItem, aya;
            StringBuffer sb = new StringBuffer("");
            if (verseRef.contains(":")) {
                String[] parts = verseRef.split(":");
                suItem = parts[0];
                aya = parts[1];
                if (aya.contains(",")) {
                    String[] ayaParts = aya.split(",");
                    strQur2 = "SELECT * from " + arabicTable + " where sura = '" + suItem + "' AND aya BETWEEN '" + ayaParts[0] + "' AND '" + ayaParts[ayaParts.length - 1] + "' ";
                } else {
                    strQur2 = "SELECT * from " + arabicTable + " where sura = '" + suItem + "' AND aya ='" + aya + "' ";
                }
            } else {
                // A reference without a colon matches only rows whose sura and aya are empty, so
                // that favorite usually ends with text "".
                strQur2 = "SELECT * from " + arabicTable + " where sura = '' AND aya ='' ";
            }
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }
            Log.e("strQur", "strQur==> " + strQur2);
            Cursor quranCursor2 = sharedDatabase.rawQuery(strQur2, null);
            if (quranCursor2 != null && quranCursor2.getCount() > 0) {
                quranCursor2.moveToFirst();
                do {
                    sb.append(quranCursor2.getString(quranCursor2.getColumnIndex("text")) + " ");
                    Log.e("gettext", "gettext==>" + quranCursor2.getString(quranCursor2.getColumnIndex("text")));
                } while (quranCursor2.moveToNext());
            }
            closeCursor(quranCursor2);
            // The text from tbl_verse desc is replaced by the translation text, joined by spaces
            // and trimmed.
            verse.text = sb.toString().trim();
            favoriteVerses.set(i, verse);
        }
        return favoriteVerses;
    }

    // ── Verse range ────────────────────────────────────────────────────

    /**
     * Queries the verse (or aya range "a,b") of a sura in the selected
     * translation table(s), joined with tbl_quranText.
     *
     * @param suItem   the sura number
     * @param aya      a single aya or a comma-separated aya range
     */
    public DownloadSettings queryVerseRange(String suItem, String aya) {
        System.out.println("ASLING FOR >>> " + suItem);
        System.out.println("ASLING FOR >>> " + aya);

        System.out.println("ASLING FOR >>> " + QuranSettings.tableCount);

        firstTranslation = "";
        secondTranslation = "";
        String sectionPart;
        String ayaPart1;
        String queryVal;
        // resolveTableForLanguage returns a tableID, not a name: the id itself when its table has
        // rows, otherwise "54".
        String table = resolveTableForLanguage(QuranSettings.firstLanguageId);
        String table2 = resolveTableForLanguage(QuranSettings.secondLanguageId);
        String slang = QuranSettings.firstLanguageId;
        String slang2 = QuranSettings.secondLanguageId;

        // One section unless two tables are configured and they resolve to different ids. For
        // example, tableCount 2 with both ids falling back to "54" gives 1.
        int nTbl = countVerseSections(QuranSettings.tableCount, slang, slang2);
        if (nTbl == 1) {
            loadTableInfo(table, "1");
        } else if (nTbl == 2) {
            loadTableInfo(table, "1");
            loadTableInfo(table2, "2");
        }

        if (nTbl == 1) {
            // sectionPart here is the local table name from loadTableInfo. An empty name produces
            // SQL that fails at rawQuery, and the catch below then returns a DownloadSettings with
            // nothing set.
            sectionPart = loadTableInfo(table, "1");
            firstTranslation = firstTranslation.replace("\n", " ");
            // The join pairs rows by rowid, so a translation table must hold its ayas in the same
            // rowid order as tbl_quranText for the text to line up.
            queryVal = "SELECT "
                    + "tbl_quranText.arabicTextCol as arabictextcol , "
                    + "tbl_quranText.text as qurantext , "
                    + "tbl_quranText.isBookMarked as isbookmark , "
                    + "tbl_quranText.isNote as isnote , "
                    + "tbl_quranText.Notes as notes , "
                    + "tbl_quranText.isTagged as istag , "
                    + "tbl_quranText.tagID as tagid , "
                    + "tbl_quranText.isArabicDownload as ArabicDownload, "
                    + "tbl_quranText.isEnglishDownload as EnglishDownload,"
                    + "tbl_quranText.isUrduDownload as UrduDownload ,"
                    + "tbl_quranText.isAudio as isaudio  , "
                    + sectionPart + ".indexID as indexID ," + sectionPart + ".text as text ,"
                    + sectionPart + ".sura as sura ," + sectionPart + ".aya as aya "
                    + "from tbl_quranText JOIN "
                    + sectionPart + " on tbl_quranText.rowid = " + sectionPart + ".rowid "
                    + "Where "
                    + sectionPart + ".sura = '" + suItem + "'  ";
            // A range compares the first and last parts as quoted values. A single aya is also
            // stored in the ayaPart field.
            if (aya.contains(",")) {
                String[] ayaParts = aya.split(",");
                ayaPart1 = ayaParts[0];
                String ayaPart2 = ayaParts[ayaParts.length - 1];
                queryVal += " AND "
                        + sectionPart + ".aya BETWEEN '" + ayaPart1 + "' AND '" + ayaPart2 + "' ";
            } else {
                ayaPart = aya;
                queryVal += " AND "
                        + sectionPart + ".aya ='" + ayaPart + "' ";
            }

        } else if (nTbl == 2) {
            sectionPart = loadTableInfo(table, "1");
            String sectionPart1 = loadTableInfo(table2, "2");
            firstTranslation = firstTranslation.replace("\n", " ");
            secondTranslation = secondTranslation.replace("\n", " ");
            // With two translations, both tables and tbl_quranText are restricted to the sura. The
            // second table is joined to the first through rowid.
            queryVal = "SELECT "
                    + "tbl_quranText.arabicTextCol as arabictextcol , "
                    + "tbl_quranText.text as qurantext , "
                    + "tbl_quranText.isBookMarked as isbookmark , "
                    + "tbl_quranText.isNote as isnote , "
                    + "tbl_quranText.Notes as notes , "
                    + "tbl_quranText.isTagged as istag , "
                    + "tbl_quranText.tagID as tagid ,"
                    + "tbl_quranText.isArabicDownload as ArabicDownload, "
                    + "tbl_quranText.isEnglishDownload as EnglishDownload,"
                    + "tbl_quranText.isUrduDownload as UrduDownload ,"
                    + "tbl_quranText.isAudio as isaudio  , "
                    + sectionPart + ".indexID as indexID,"
                    + sectionPart + ".text as text ,"
                    + sectionPart + ".sura as sura ,"
                    + sectionPart + ".aya as aya , "
                    + sectionPart1 + ".text as secondtext from tbl_quranText Inner JOIN " + sectionPart + " on tbl_quranText.rowid = " + sectionPart
                    + ".rowid Inner JOIN " + sectionPart1 + " on " + sectionPart1 + ".rowid = " + sectionPart + ".rowid  Where " + sectionPart + ".sura = '" + suItem + "' AND " + sectionPart1 + ".sura = '" + suItem + "' AND " + "tbl_quranText.sura = '" + suItem + "' ";
            if (aya.contains(",")) {
                String[] ayaParts = aya.split(",");
                ayaPart1 = ayaParts[0];
                String ayaPart2 = ayaParts[ayaParts.length - 1];

                queryVal += " AND "
                        + sectionPart + ".aya BETWEEN '" + ayaPart1 + "' AND '" + ayaPart2 + "' ";
                queryVal += " AND "
                        + sectionPart1 + ".aya BETWEEN '" + ayaPart1 + "' AND '" + ayaPart2 + "' ";
            } else {
                ayaPart = aya;
                queryVal += " AND "
                        + sectionPart + ".aya ='" + ayaPart + "' ";
                queryVal += " AND "
                        + sectionPart1 + ".aya ='" + ayaPart + "' ";

            }

        } else {
            queryVal = "";
        }

        Log.e("strQur", "strQur==>>>" + queryVal);
        DownloadSettings verseRow = new DownloadSettings();
        try {
            // Called for its side effect of assigning an open connection to sharedDatabase. The
            // return value is not needed.
            getWritableDatabase();
            Cursor quranCursor = sharedDatabase.rawQuery(queryVal, null);
            if (quranCursor != null && quranCursor.getCount() > 0) {
                quranCursor.moveToFirst();

                // Each row overwrites every setter, so a range returns only the last aya. For
                // example, aya "1,3" reads rows 1 to 3 and verseRow ends with aya 3.
                do {
                    verseRow.setIndexId(quranCursor.getString(quranCursor.getColumnIndex("indexID")));
                    verseRow.setSura(quranCursor.getString(quranCursor.getColumnIndex("sura")));
                    verseRow.setAya(quranCursor.getString(quranCursor.getColumnIndex("aya")));
                    if (nTbl == 2) {
                        verseRow.setText(quranCursor.getString(quranCursor.getColumnIndex("text")));
                        verseRow.setSecondText(quranCursor.getString(quranCursor.getColumnIndex("secondtext")));
                    } else {
                        verseRow.setText(quranCursor.getString(quranCursor.getColumnIndex("text")));
                        verseRow.setSecondText("");
                    }
                    verseRow.setQuranText(quranCursor.getString(quranCursor.getColumnIndex("qurantext")));
                    verseRow.setIsBookmark(quranCursor.getString(quranCursor.getColumnIndex("isbookmark")));
                    verseRow.setIsNote(quranCursor.getString(quranCursor.getColumnIndex("isnote")));
                    verseRow.setNotes(quranCursor.getString(quranCursor.getColumnIndex("notes")));
                    verseRow.setIsTag(quranCursor.getString(quranCursor.getColumnIndex("istag")));
                    // tagid and isaudio are read but not stored on the model
                    quranCursor.getString(quranCursor.getColumnIndex("tagid"));
                    quranCursor.getString(quranCursor.getColumnIndex("isaudio"));
                    verseRow.setArabicText(quranCursor.getString(quranCursor.getColumnIndex("arabictextcol")));
                    verseRow.setArabicDownload(quranCursor.getString(quranCursor.getColumnIndex("ArabicDownload")));
                    verseRow.setEnglishDownload(quranCursor.getString(quranCursor.getColumnIndex("EnglishDownload")));
                    verseRow.setUrduDownload(quranCursor.getString(quranCursor.getColumnIndex("UrduDownload")));
                } while (quranCursor.moveToNext());
            }
            closeCursor(quranCursor);

        } catch (Exception e) {
        }
        return verseRow;
    }

    // ── Table info ─────────────────────────────────────────────────────

    /**
     * Loads table metadata and returns the table name in the DB.
     * Populates this.firstTranslation ("1") or this.secondTranslation ("2")
     * with "languageShort:translator".
     */
    public String loadTableInfo(String table, String fersecond) {
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            sharedDatabase = getWritableDatabase();
        }
        String strQur = "Select * from tbl_TableList where tableID = ?";
        // tableID is bound as a parameter. If several rows share the id, the last row's label and
        // name win.
        Cursor quranCursor = sharedDatabase.rawQuery(strQur, new String[]{String.valueOf(table)});
        String str = "";
        if (quranCursor != null && quranCursor.getCount() > 0) {
            quranCursor.moveToFirst();
            do {
                if (fersecond.equals("1")) {
                    firstTranslation = quranCursor.getString(quranCursor.getColumnIndex("languageShort"))
                            + ":" + quranCursor.getString(quranCursor.getColumnIndex("translator"));
                }
                if (fersecond.equals("2")) {
                    secondTranslation = quranCursor.getString(quranCursor.getColumnIndex("languageShort"))
                            + ":" + quranCursor.getString(quranCursor.getColumnIndex("translator"));
                }
                // No matching row leaves both labels untouched and returns "". A slot other than
                // "1" or "2" only returns the name.
                str = quranCursor.getString(quranCursor.getColumnIndex("tableName"));

            } while (quranCursor.moveToNext());
        }
        closeCursor(quranCursor);
        return str;
    }

    /**
     * Returns the tableName stored for a tbl_TableList.tableID, or "" when
     * there is none.
     */
    public String getTableName(String table) {
        String str = "";
        try {
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }
            String strQur = "Select * from tbl_TableList where tableID = ?";
            Cursor quranCursor = sharedDatabase.rawQuery(strQur, new String[]{String.valueOf(table)});
            if (quranCursor != null && quranCursor.getCount() > 0) {
                quranCursor.moveToFirst();
                do {
                    // Same lookup as loadTableInfo but without the label side effects. Any
                    // exception, including an open failure, yields "".
                    str = quranCursor.getString(quranCursor.getColumnIndex("tableName"));
                } while (quranCursor.moveToNext());
            }
            closeCursor(quranCursor);
        } catch (Exception ignore) {
        }
        return str;
    }

    // ── Current table name ─────────────────────────────────────────────

    /**
     * Returns the table of the selected verse language, the Arabic text as
     * a sub-select for id 51, or the English default.
     */
    public String getCurrentTableName() {
        String verseIndex = AppSettings.verseIndex;
        // The verse table is used only when it exists and has rows, which is how tableExists works
        // here.
        String tableName = getTableName(verseIndex);
        if (!tableName.isEmpty() && tableExists(tableName))
            return tableName;
        // For id 51 the Arabic column is exposed as text, with integer sura and aya, so callers
        // can put it after FROM and read "text" like any translation table.
        if ("51".equals(verseIndex))
            return "(SELECT CAST(sura AS INTEGER) AS sura, CAST(aya AS INTEGER) AS aya, arabicTextCol AS text FROM tbl_quranText)";
        // The last fallback name is returned without checking that the table exists.
        return "tbl_en_talal";
    }

    /**
     * Returns the table for a tableID when it holds rows, else the table of
     * id 54, else the English default.
     */
    public String resolveTranslationTable(String language) {
        // Returns a table name, unlike resolveTableForLanguage, which returns an id. An id without
        // rows falls back to the table of id 54, then to tbl_en_talal.
        if (hasTableForLanguage(language)) {
            return getTableName(language);
        }
        String fallback = getTableName("54");
        if (!fallback.isEmpty() && tableExists(fallback)) {
            return fallback;
        }
        return "tbl_en_talal";
    }

    // ── Today's verse ──────────────────────────────────────────────────

    /** Returns the localized "today" label. */
    public String getTodaysVerseText() {
        Context context = this.context;
        try {
            return NetworkUtils.getLocalizedString(context, R.string.today, PrayerSettings.hadithMode);
        } catch (Exception e) {
            // If the localized lookup throws, the plain resource string in the device's locale is
            // used instead.
            return context.getResources().getString(R.string.today);
        }
    }

    /**
     * Loads Arabic text for the given verse from tbl_quranText into
     * v.arabicText.
     */
    public void loadArabicText(Verse v) {
        try {
            // A null verseRef throws here, and the catch leaves arabicText unchanged.
            verseText = v.verseRef;
            if (verseText.contains(":")) {
                String[] parts = verseText.split(":");
                suraPart = parts[0];
                sectionPart = parts[1];
                if (sectionPart.contains(",")) {
                    ayaRangeParts = sectionPart.split(",");
                    // The parsed values are discarded. A non-numeric bound, or a range with only
                    // one part such as "2:5,", throws and ends the method with arabicText
                    // unchanged.
                    Integer.parseInt(ayaRangeParts[0]);
                    Integer.parseInt(ayaRangeParts[1]);
                } else {
                    ayaPart = sectionPart;
                }
            }
            String strQur;

            if (verseText.contains(":")) {
                String[] parts = verseText.split(":");
                suraPart = parts[0];
                String ayaStr = parts[1];
                if (ayaStr.contains(",")) {
                    String[] ayaParts = ayaStr.split(",");
                    // The CAST gives the left side integer affinity, so SQLite compares the quoted
                    // numbers as integers. For example, "2:10" matches aya 10 whether it is stored
                    // as text or as a number.
                    strQur = "SELECT tbl_quranText.arabicTextCol from tbl_quranText where CAST(sura AS INTEGER) = '"
                            + suraPart + "' AND CAST(aya AS INTEGER) BETWEEN '"
                            + ayaParts[0] + "' AND '"
                            + ayaParts[ayaParts.length - 1] + "' ";
                } else {
                    ayaPart = ayaStr;
                    strQur = "SELECT tbl_quranText.arabicTextCol from tbl_quranText where CAST(sura AS INTEGER) = '"
                            + suraPart + "' AND CAST(aya AS INTEGER) ='" + ayaPart + "' ";
                }
            } else {
                strQur = "SELECT tbl_quranText.arabicTextCol from tbl_quranText where CAST(sura AS INTEGER) = '"
                        + suraPart + "' AND CAST(aya AS INTEGER) ='" + ayaPart + "' ";
            }

            StringBuffer sb = new StringBuffer("");
            // Uses sharedDatabase without opening it. If it is null, the NullPointerException is
            // swallowed and arabicText keeps its previous value.
            Cursor quranCursor = sharedDatabase.rawQuery(strQur, null);
            if (quranCursor != null && quranCursor.getCount() > 0) {
                quranCursor.moveToFirst();
                do {
                    sb.append(quranCursor.getString(quranCursor.getColumnIndex("arabicTextCol")) + " ");
                    Log.e("gettext", "gettext==>" + quranCursor.getString(quranCursor.getColumnIndex("arabicTextCol")));
                } while (quranCursor.moveToNext());
            }
            closeCursor(quranCursor);
            v.arabicText = sb.toString().trim();
        } catch (Exception ignore) {
        }
    }

    // ── Formatting ─────────────────────────────────────────────────────

    /**
     * Closes a cursor if it is open, ignoring errors.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns {translator, language} for a table ID, or null on error.
     */
    public String[] getTableTranslator(String tableId) {
        // Index 0 holds the translator and index 1 the language. With no matching row both stay
        // null but the array is still returned. null comes back only when an exception occurs.
        String[] arr = new String[2];
        try {
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }

            String strQur = "Select * from tbl_TableList where tableID = ?";
            Cursor quranCursor = sharedDatabase.rawQuery(strQur, new String[]{String.valueOf(tableId)});
            if (quranCursor != null) {
                if (quranCursor.getCount() > 0) {
                    quranCursor.moveToFirst();

                    do {
                        arr[1] = quranCursor.getString(quranCursor.getColumnIndex("language"));
                        arr[0] = quranCursor.getString(quranCursor.getColumnIndex("translator"));
                    } while (quranCursor.moveToNext());
                }

                closeCursor(quranCursor);
            }
            return arr;
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Replaces the "Quran" word of a title like "[Quran 2:1-5]" with the
     * active UI language's word; English titles stay as they are.
     */
    public String getTitleFormatted(String title) {
        int hadithMode = PrayerSettings.hadithMode;
        // Only titles starting with "[Quran " in a non-zero UI mode are rewritten. For "[Quran
        // 2:1-5]", substring(7) gives "2:1-5]", which is localized and joined as "[" plus the
        // local word, a space and that text.
        if (title != null && hadithMode != 0 && title.startsWith("[Quran ")) {
            try {
                String quranWord = NetworkUtils.getLocalizedString(this.context, R.string.quran, hadithMode).trim();
                String ref = title.substring(7);
                title = "[" + quranWord + " " + ReminderUtils.localizeText(ref);
            } catch (Exception ignore) {
            }
        }
        return title;
    }

    // ── Database accessors ─────────────────────────────────────────────

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // super.getWritableDatabase opens the file once. Later calls reuse the static connection
        // until close() or another path shuts it.
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            sharedDatabase = super.getWritableDatabase();
        }
        return sharedDatabase;
    }

    @Override
    public synchronized void close() {
        // The shared connection is closed before SQLiteOpenHelper's own, so a later
        // getWritableDatabase opens a new one.
        if (sharedDatabase != null && sharedDatabase.isOpen())
            sharedDatabase.close();
        super.close();
    }

    /** True when the table exists and holds at least one row. */
    public boolean tableExists(String tableName) {
        Cursor cursor = null;
        try {
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }
            // sqlite_master only shows that the table exists. The result also requires at least
            // one row, so a created but empty table counts as absent.
            cursor = sharedDatabase.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            closeCursor(cursor);
            cursor = null;
            return hasRows(tableName);
        } catch (Exception ignore) {
            return false;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * True when the tableID names a table that exists and holds rows.
     */
    public boolean hasTableForLanguage(String language) {
        // A null or blank id is rejected before any query runs.
        if (language == null || language.trim().isEmpty()) return false;
        String table = getTableName(language);
        return !table.isEmpty() && tableExists(table);
    }

    public boolean hasRows(String tableName) {
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            sharedDatabase = getWritableDatabase();
        }
        return hasRows(sharedDatabase, tableName);
    }

    /**
     * True when the table exists in the given database and holds rows.
     */
    public static boolean hasRows(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        try {
            // The name goes straight into FROM, so a parenthesised sub-select also works. A
            // missing table makes rawQuery throw, which returns false.
            String strQur = "SELECT * from " + tableName + " LIMIT 0,1";
            cursor = database.rawQuery(strQur, null);
            return cursor.getCount() > 0;
        } catch (Exception ignore) {
            return false;
        } finally {
            closeCursor(cursor);
        }
    }

    public boolean isTableDownloaded(String tableId) {
        try {
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }
            // A row counts only when isDownloaded is 1. An exception or an open failure yields
            // false.
            String strQur = "SELECT isDownloaded from tbl_TableList where tableID = ? AND isDownloaded=1";
            Cursor quranCursor = sharedDatabase.rawQuery(strQur, new String[]{String.valueOf(tableId)});
            boolean downloaded = quranCursor.getCount() > 0;
            closeCursor(quranCursor);
            return downloaded;
        } catch (Exception e) {
        }
        return false;
    }

    public void addUrduRomanTable(SplashScreen screen) {

        SharedPreferences sp = screen.getSharedPreferences(
                "AppPrefs", Context.MODE_PRIVATE);

        // Uses the screen's "AppPrefs" file, not the "IslamicProQuran" file that the constructor's
        // migrations use.
        boolean tableUrRomanAdded = sp.getBoolean("is_tbl_ur_romanjalandhry", false);

        // Add new table (tbl_ur_romanjalandhry) if it hasn't been added before
        if (!tableUrRomanAdded ) {
            SQLiteDatabase splitDb = getWritableDatabase();
            System.out.println("WORKING <<<<<<<<<!@# ");
            // Catalogue id 57 and an empty table are created outside a transaction. The flag is
            // written only after both statements succeed. An exception from either reaches the
            // caller and leaves the flag unset. Because the new table has no rows, tableExists
            // reports it absent until rows are added.
            splitDb.execSQL("INSERT INTO tbl_TableList "
                            + "(tableID, tableName, languageShort, translator, language, audio, "
                            + "isSelected, isDownloaded, isSelectedVerse) "
                            + "VALUES (57, 'tbl_ur_romanjalandhry', 'ur', 'Roman jalandhry', 'Urdu', "
                            + "'No', 0, 0, 0);"
            );
            splitDb.execSQL("CREATE TABLE tbl_ur_romanjalandhry (indexID INTEGER, sura INTEGER, aya INTEGER, text TEXT);");

            // Mark as added using SharedPreferences (never add again)
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_tbl_ur_romanjalandhry", true);
            editor.apply();
        }
    }

    public boolean isLanguageAvailable(String language) {
        // Checked in order: the download flag, then a named table with rows, then id "51" backed
        // by a tbl_quranText that has rows.
        if (isTableDownloaded(language)) {
            return true;
        }
        String tableName = getTableName(language);
        if (!tableName.isEmpty() && tableExists(tableName)) {
            return true;
        }
        return "51".equals(language) && tableExists("tbl_quranText");
    }

    public String resolveTableForLanguage(String language) {
        // Returns an id, not a table name. Any id whose table is missing or empty becomes "54".
        if (hasTableForLanguage(language)) return language;
        return "54";
    }

    public int countVerseSections(int tableCount, String primaryLanguage,
                                  String secondaryLanguage) {
        // Two sections only when two tables are configured and they resolve to different ids.
        // Everything else counts as one.
        if (tableCount != 2
                || resolveTableForLanguage(primaryLanguage).equals(resolveTableForLanguage(secondaryLanguage))) {
            return 1;
        }
        return 2;
    }

    public void removeTable(String tableId) {
        // A table not flagged as downloaded is left alone.
        if (!isTableDownloaded(tableId)) {
            return;
        }
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            sharedDatabase = getWritableDatabase();
        }
        // The flag is cleared before the DROP. If the DROP then throws, for example because the
        // name lookup gave "", the row already reads not downloaded. tableId is concatenated
        // unquoted.
        String updateQuery = "UPDATE tbl_TableList SET isDownloaded = 0   where tableID = " + tableId;
        sharedDatabase.execSQL(updateQuery);
        String query = "DROP TABLE " + getTableName(tableId);
        sharedDatabase.execSQL(query);
    }

    public String getSura112Text() {
        Cursor cursor = null;
        SQLiteDatabase readDb = null;
        try {
            // The translation table of the first language, with fallbacks, read on a separate
            // read-only connection that is closed in finally.
            String table = resolveTranslationTable(QuranSettings.firstLanguageId);
            readDb = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                    SQLiteDatabase.OPEN_READONLY);
            cursor = readDb.rawQuery("SELECT text FROM " + table
                    + " WHERE CAST(sura AS INTEGER) = 112 AND CAST(aya AS INTEGER) = 1 LIMIT 1", null);
            // Returns the first aya of sura 112 in that table. No row, or any error, gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (cursor != null) try { cursor.close(); } catch (Throwable ignored) {}
            if (readDb != null) try { readDb.close(); } catch (Throwable ignored) {}
        }
    }

    /**
     * Returns the sura name for an index ID in the column that fits the
     * current UI language ("tname" or "name"), followed by a space.
     */
    public String getSuraName(String suItem) {
        try {
            String strSuraName = "SELECT tname ,name from tbl_sura where indexID = '" + suItem + "'";
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }
            // Side effect: ManageAudio.appSettings is replaced and the prayer settings are
            // reloaded before the mode is read.
            ManageAudio.appSettings = PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();
            int inum = PrayerSettings.hadithMode;
            String nameCode;

            // Mode 0 uses tname. Modes 1, 8 and 9 use name. Every other mode uses tname. The
            // result ends with a space, and no row or an exception gives "".
            if (inum == 0) {
                Log.e("isSetEn==)", "YES");
                nameCode = "tname";
            } else if (inum == 1) {
                Log.e("isSetEn==)", "AR");
                nameCode = "name";
            } else if (inum == 8 || inum == 9) {
                nameCode = "name";
            } else {
                nameCode = "tname";
            }
            Log.e("strQur", "strQur==>11 " + strSuraName);
            Cursor quranCursor = sharedDatabase.rawQuery(strSuraName, null);
            String str = "";
            if (quranCursor != null && quranCursor.getCount() > 0) {
                quranCursor.moveToFirst();

                int col = quranCursor.getColumnIndex(nameCode);
                if (col < 0) {
                    col = quranCursor.getColumnIndex("tname");
                }
                str = quranCursor.getString(col) + " ";
            }
            closeCursor(quranCursor);
            return str;
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Clears the isunread flag for a verse (marks it as read).
     */
    public void markVerseRead(String verseId) {
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            try {
                sharedDatabase = getWritableDatabase();
            } catch (Exception e) {
            }
        }
        String strQr = "UPDATE tbl_verse SET isunread = '" + "0" + "' "
                + "where verseID = ?";
        // Sets isunread to '0' for the bound id. An open failure above surfaces here as an
        // exception to the caller.
        sharedDatabase.execSQL(strQr, new Object[]{String.valueOf(verseId)});
    }

    /**
     * Returns the Arabic text and the selected translation of surah 2,
     * ayah 2:
     *   [0] Arabic verse text
     *   [1] selected translation text
     */
    public String[] getDailyArabicAndTranslation() {
        String[] result = new String[]{"", ""};
        Cursor cursor = null;
        SQLiteDatabase readDb = null;
        try {
            String table = resolveTranslationTable(QuranSettings.firstLanguageId);
            readDb = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                    SQLiteDatabase.OPEN_READONLY);
            // LEFT JOIN by rowid keeps the Arabic text even when the translation table has no
            // matching row. That missing text then reads as "".
            cursor = readDb.rawQuery(
                    "SELECT q.arabicTextCol, t.text "
                            + "FROM tbl_quranText q "
                            + "LEFT JOIN " + table + " t ON t.rowid = q.rowid "
                            + "WHERE CAST(q.sura AS INTEGER) = ? "
                            + "AND CAST(q.aya AS INTEGER) = ? LIMIT 1",
                    new String[]{String.valueOf(2), String.valueOf(2)});
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = cursor.isNull(0) ? "" : cursor.getString(0).trim();
                result[1] = cursor.isNull(1) ? "" : cursor.getString(1).trim();
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) try { cursor.close(); } catch (Throwable ignored) {}
            if (readDb != null) try { readDb.close(); } catch (Throwable ignored) {}
        }
        return result;
    }

    /**
     * Returns the translation text of ayas fromAya..toAya of a sura in the
     * current verse table; missing ayas stay "".
     */
    public String[] getSyveTiaTranslations(int sura, int fromAya, int toAya) {
        // One slot per aya in the range. For sura 2, ayas 1 to 3, the array has length 3 and aya 2
        // goes to index 1. toAya below fromAya gives an empty array and no query.
        int count = Math.max(0, toAya - fromAya + 1);
        String[] texts = new String[count];
        Arrays.fill(texts, "");
        if (count == 0) {
            return texts;
        }
        Cursor cursor = null;
        try {
            // Reloads AppSettings so getCurrentTableName reads the latest verseIndex.
            AppSettings.loadSettings();
            String table = getCurrentTableName();
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }
            cursor = sharedDatabase.rawQuery("SELECT CAST(aya AS INTEGER) AS a, text FROM " + table
                            + " WHERE CAST(sura AS INTEGER) = ? AND CAST(aya AS INTEGER) BETWEEN ? AND ?",
                    new String[]{String.valueOf(sura), String.valueOf(fromAya), String.valueOf(toAya)});
            while (cursor != null && cursor.moveToNext()) {
                int aya = cursor.getInt(0);
                // Rows outside the range are ignored, so the array index never leaves 0..count-1.
                if (aya >= fromAya && aya <= toAya) {
                    String text = cursor.getString(1);
                    texts[aya - fromAya] = text == null ? "" : text;
                }
            }
        } catch (Exception e) {
            Log.e("QuranSqlLiteDbHelper", "syveTiaTranslations " + sura + ":" + fromAya, e);
            // On error the slots filled so far are returned, and the rest stay "".
            return texts;
        } finally {
            closeCursor(cursor);
        }
        return texts;
    }

    /**
     * Today's verse: the verse displayed today, else the stored home verse,
     * else null.
     */
    public Verse getTodaysVerse() {
        Cursor cursor = null;
        String todayDate;
        try {
            String table = getCurrentTableName();
            SimpleDateFormat currentDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Today as yyyy-MM-dd in Locale.US. It is matched as exact text against displayDate.
            todayDate = currentDF.format(new Date());
            SimpleDateFormat dfOutput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                sharedDatabase = getWritableDatabase();
            }
            // Pick the row whose displayDate is today.
            String sql = "SELECT * FROM tbl_verse WHERE isDisplayed=1 AND displayDate=? LIMIT 1";
            cursor = sharedDatabase.rawQuery(sql, new String[]{todayDate});
            Verse verse = null;
            if (cursor != null && cursor.moveToFirst()) {
                verse = readVerse(cursor, todayDate, dfOutput);
            }
            closeCursor(cursor);
            cursor = null;

            // Fallback: the stored home verse id.
            if (verse == null) {
                // When no verse was displayed today, the home verse id stored in AppSettings is
                // tried next. A blank id ends with null.
                String verseId = AppSettings.homeVerseId;
                if (verseId != null && !verseId.trim().isEmpty()) {
                    String idSql = "SELECT * FROM tbl_verse WHERE verseID=? LIMIT 1";
                    cursor = sharedDatabase.rawQuery(idSql, new String[]{verseId});
                    if (cursor != null && cursor.moveToFirst()) {
                        verse = readVerse(cursor, todayDate, dfOutput);
                    }
                    closeCursor(cursor);
                    cursor = null;
                }
            }

            if (verse != null) {
                // The text read from desc is replaced by the current verse table's translation, as
                // in getVerseById.
                fillVerseText(verse, table);
            }
            return verse;
        } catch (Exception e) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /** Builds a Verse from the current tbl_verse row. */
    public Verse readVerse(Cursor cursor, String todayDate, SimpleDateFormat dfOutput) {
        Verse verse = new Verse();
        verse.id = cursor.getString(cursor.getColumnIndex("verseID"));
        verse.title = getTitleFormatted(cursor.getString(cursor.getColumnIndex("title")));
        verse.text = cursor.getString(cursor.getColumnIndex("desc"));
        verse.verseRef = cursor.getString(cursor.getColumnIndex("verse"));
        verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
        loadArabicText(verse);
        try {
            String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
            // A stored date other than today is kept as-is, while a null date or today's date gets
            // the "today" label. If parsing throws, displayDate is not assigned.
            if (displayDate != null && !dfOutput.parse(displayDate).equals(dfOutput.parse(todayDate))) {
                verse.displayDate = displayDate;
                return verse;
            }
            verse.displayDate = getTodaysVerseText();
        } catch (Exception ignore) {
        }
        return verse;
    }

    public static void fillVerseText(Verse verse, String table) {
        Cursor cursor = null;
        try {
            String verseRef = verse.verseRef;
            // A missing reference, or one without a colon, leaves verse.text as it was.
            if (verseRef == null || !verseRef.contains(":")) return;
            String[] parts = verseRef.split(":");
            String sura = parts[0];
            String ayaPart = parts[1];
            StringBuilder text = new StringBuilder();
            if (ayaPart.contains(",")) {
                String[] parts2 = ayaPart.split(",");
                String sql = "SELECT * FROM " + table + " WHERE sura=? AND aya BETWEEN ? AND ?";
                // Values are bound as parameters here. The table name, which may be the Arabic
                // sub-select, is concatenated. sharedDatabase must already be open, because this
                // static method does not open it.
                cursor = sharedDatabase.rawQuery(sql,
                        new String[]{sura, parts2[0], parts2[parts2.length - 1]});
            } else {
                String sql = "SELECT * FROM " + table + " WHERE sura=? AND aya=?";
                cursor = sharedDatabase.rawQuery(sql, new String[]{sura, ayaPart});
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    text.append(cursor.getString(cursor.getColumnIndex("text"))).append(" ");
                } while (cursor.moveToNext());
            }
            // Lines are joined by spaces and trimmed. An exception leaves the earlier text
            // unchanged.
            verse.text = text.toString().trim();
        } catch (Exception ignore) {
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Returns the number of displayed verses that are still unread, as text.
     */
    public String countUnreadVerses() {
        Cursor cursor = null;
        try {
            sharedDatabase = getWritableDatabase();
            cursor = sharedDatabase.rawQuery(
                    "SELECT COUNT(*) from tbl_verse where isunread = 1 AND isDisplayed=1", null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only displayed verses that are still unread are counted. The count comes back as
                // text, and "0" is returned when the query fails.
                return "" + cursor.getInt(0);
            }
        } catch (Exception ignore) {
        } finally {
            closeCursor(cursor);
        }
        return "0";
    }

}
