/*
 * Manages a bundled SQLite file of duas: it copies the file from the app assets into
 * DATABASE_PATH, opens it through the static handle db1, reads one dua at a time in the user's
 * chosen language and writes edits back. The handles db1 and db2 are static and shared by every
 * instance, so openReadDb (which getRandomDua calls) must run before updateDua can use db1.
 * onUpgrade opens the same file as db2, adds per-language columns to both dua tables and fills
 * them from the database SQLiteOpenHelper passes in, matching rows by DuaID in sorted order. It
 * then deletes the second asset database by name. A database version string is written to
 * preferences both on copy and on upgrade.
 */
package app.dua;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.format.CalendarText;
import app.settings3.AppSettings;
import app.settings3.BundledDbs;
import app.settings3.PrayerSettings;
import app.ui2.NamesDatabaseHelper;

public final class DuaDbHelper extends SQLiteOpenHelper {
    /**
     * Directory that both copy methods write into and that openReadDb and onUpgrade open from.
     * File names are appended to it directly, so it must keep its trailing slash. It is public and
     * not final, so changing it moves every later copy and open.
     */
    public static String DATABASE_PATH = "/data/data/com.SydaTro.IslamicCalFree/databases/";
    /**
     * Serves as the asset name, the on-disk file name under DATABASE_PATH, and the database name
     * this helper hands to SQLiteOpenHelper.
     */
    private static final String DATABASE_NAME = "IslamicDuasDB.sqlite";
    /**
     * Name of the second asset database. copyExtraDatabaseFromAssets writes it beside the main
     * file, and onUpgrade deletes it by this name after the language migration.
     */
    private static final String DATABASE_NAME1 = "IslamicDuasDB1.sqlite";
    public final Context context;
    /**
     * Rebuilt on each getRandomDua call. It holds every row that call read, of which only the
     * first is returned.
     */
    public ArrayList<DuaItem> duas;
    /**
     * db1 and db2 are static, so all instances share them. Each call to onUpgrade replaces db2,
     * and each call to openReadDb closes db1 and opens it again.
     */
    public static SQLiteDatabase db1;
    public static SQLiteDatabase db2;
    /**
     * Holds the UPDATE statement onUpgrade compiles for each table in turn. The second compile
     * replaces the first.
     */
    public SQLiteStatement compileStatement;
    /**
     * onUpgrade reads the DuaID lists from db2 through cursor and cursor2, and the language rows
     * from its dbRef argument through cursor1 and cursor3. Its finally closes all four and sets
     * them to null. getRandomDua declares a local cursor that shadows this field.
     */
    public Cursor cursor;
    public Cursor cursor1;
    public Cursor cursor2;
    public Cursor cursor3;

    /**
     * SQL text chosen by getRandomDua. It lasts between calls on the same instance, so a type
     * other than 0 or 1 runs whatever query the field last held.
     */
    public String query;

    /**
     * Settings store that copyDatabaseFromAssets and onUpgrade write the DuaDBVersion string into.
     */
    public final AppSettings prefs;

    public DuaDbHelper(Context context) {
        // The version given here reaches onUpgrade as newVersion. The migration branch there runs
        // only when newVersion is 2 and the stored version is 1.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
        prefs = AppSettings.getInstance(context);
    }

    /** Adds the column to the table unless the table already has it. */
    public static void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            if (c != null) {
                int nameIdx = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    // SQLite treats identifiers without regard to case, so the check does too. An
                    // existing column Bangla stops a request to add bangla, which ALTER would
                    // otherwise reject as a duplicate.
                    if (column.equalsIgnoreCase(c.getString(nameIdx))) {
                        return; // already there
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DuasDb", "table_info(" + table + ") failed: " + e);
            return; // can't confirm it's missing, don't touch it
        } finally {
            if (c != null) try { c.close(); } catch (Exception ignored) {}
        }
        try {
            // With no default given, ADD COLUMN leaves every existing row holding NULL in the new
            // column. The table, column and type are pasted into the SQL as they come.
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        } catch (Exception e) {
            Log.e("DuasDb", "could not add " + table + "." + column + ": " + e);
        }
    }

    /** Closes a cursor, never throwing. */
    public static void closeQuietly(Cursor c) {
        if (c != null) {
            try { c.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * Creates no tables. The tables queried in this class come with the asset file that
     * copyDatabaseFromAssets places in DATABASE_PATH.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Copies the main asset database only when BundledDbs.isTableReady reports that the target
     * file lacks a usable tbl_data. An existing file, including edits made through updateDua, is
     * otherwise kept. IOExceptions from opening the asset or from the copy reach the caller.
     */
    public void copyDatabaseFromAssets() throws IOException {
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        java.io.File dbFile = new java.io.File(outFileName);
        if (!BundledDbs.isTableReady(dbFile, "tbl_data")) {
            InputStream myInput = context.getAssets().open(DATABASE_NAME);
            // The version string is saved before the copy starts, so it stays written even if
            // copyStream then throws.
            prefs.saveString("DuaDBVersion", "103");
            prefs.loadSettings();
            java.io.File f = new java.io.File(DATABASE_PATH);
            if (!f.exists()) {
                // mkdir creates only the last directory level. If a parent is missing, it returns
                // false, and the copy below throws.
                f.mkdir();
            }

            // This overwrites any existing file at the path without merging it, and closes both
            // streams, also when the copy stops partway.
            NamesDatabaseHelper.copyStream(dbFile, myInput);
        }
    }

    /**
     * Unlike copyDatabaseFromAssets, it checks nothing and overwrites the target file on every
     * call. An IOException from opening the asset or from copying is rethrown unchecked, wrapped
     * in a RuntimeException.
     */
    public void copyExtraDatabaseFromAssets() {
        try {
            InputStream localInputStream = context.getAssets().open(
                    DATABASE_NAME1);
            String outFileName = DATABASE_PATH + DATABASE_NAME1;
            File localFile = new File(DATABASE_PATH);
            if (!localFile.exists())
                localFile.mkdir();
            NamesDatabaseHelper.copyStream(new File(outFileName), localInputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void openReadDb() {
        // The flags are CREATE_IF_NECESSARY (0x10000000) and NO_LOCALIZED_COLLATORS (0x10), with
        // the read-write bit 0. The handle is therefore writable, which updateDua relies on. Every
        // call closes the previous db1 and opens a new handle, so a file copied in since is read.
        if (db1 != null && db1.isOpen()) {
            db1.close();
        }
        // Any exception from opening propagates to the caller. getRandomDua calls this inside its
        // try, so there the exception ends in a logged error and a null result.
        db1 = SQLiteDatabase.openDatabase(
                DATABASE_PATH + DATABASE_NAME,
                null, 0x10000010); // CREATE_IF_NECESSARY | NO_LOCALIZED_COLLATORS
    }

    /**
     * Returns one dua from tbl_data when type is 0, or from tbl_prophetDuas when type is 1, and
     * records its id in prayerSettings. The text columns are chosen by
     * PrayerSettings.languageType. Any exception, including one from opening db1, is logged and
     * gives null, as does a query that matches no row.
     */
    public DuaItem getRandomDua(int type, PrayerSettings prayerSettings) {
        Cursor cursor = null;
        try {
            openReadDb();
            duas = new ArrayList<>();
            if (type == 0) {
                // An empty stored id picks a random row. Otherwise the stored id is appended after
                // a literal 0: a stored 17 gives DuaID=017, which SQLite reads as the number 17,
                // so the previously chosen dua is selected again.
                if (PrayerSettings.randomDua40.equals("")) {
                    query = "SELECT * FROM tbl_data ORDER BY RANDOM() LIMIT 1";
                } else {
                    query = "SELECT * FROM tbl_data where DuaID=0" + PrayerSettings.randomDua40;
                }
            } else if (type == 1) {
                if (PrayerSettings.randomDua100.equals("")) {
                    query = "SELECT * FROM tbl_prophetDuas ORDER BY RANDOM() LIMIT 1";
                } else {
                    query = "SELECT * FROM tbl_prophetDuas where DuaID=0" + PrayerSettings.randomDua100;
                }
            }
            int duaID;
            String duaTitle;
            String duaName;
            String duaReference;

            cursor = db1.rawQuery(query, null);
            // languageType 0, and any value CalendarText.isInLocaleRange accepts, share this
            // branch. It asks findLocalizedColumnIndex to choose between the English-named and
            // german-named columns. Types 1 to 9 read fixed per-language columns, and any other
            // value falls back to the same lookup as this branch.
            if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Column 0 is taken as the id, so the table's first column has to be
                        // DuaID, the column the stored-id query filters on.
                        duaID = cursor.getInt(0);
                        duaTitle = cursor
                                .getString(CalendarText.findLocalizedColumnIndex(cursor, "Title", "germanTitle"));
                        duaName = cursor
                                .getString(CalendarText.findLocalizedColumnIndex(cursor, "English", "german"));
                        // Type 0 rows from tbl_data get an empty reference; this code reads
                        // Reference columns only from tbl_prophetDuas.
                        duaReference = type == 0 ? "" : cursor
                                .getString(CalendarText.findLocalizedColumnIndex(cursor, "Reference", "germanReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 1) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("arabicTitle"));
                        duaName = cursor.getString(cursor.getColumnIndex("Arabic"));
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("arabicReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 2) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("malayTitle"));
                        duaName = cursor.getString(cursor.getColumnIndex("Malay"));
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("malayReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 3) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("indoTitle"));
                        // The branches for types 3 to 9 check only the body column for -1 and use
                        // an empty string when it is missing. Title and reference are read without
                        // that check.
                        int indoColumn = cursor.getColumnIndex("indo");
                        duaName = indoColumn == -1 ? "" : cursor.getString(indoColumn);
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("indoReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 4) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("banglaTitle"));
                        int banglaColumn = cursor.getColumnIndex("bangla");
                        duaName = banglaColumn == -1 ? "" : cursor.getString(banglaColumn);
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("banglaReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 5) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("turkishTitle"));
                        int turkishColumn = cursor.getColumnIndex("turkish");
                        duaName = turkishColumn == -1 ? "" : cursor.getString(turkishColumn);
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("turkishReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 6) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("frenchTitle"));
                        int frenchColumn = cursor.getColumnIndex("french");
                        duaName = frenchColumn == -1 ? "" : cursor.getString(frenchColumn);
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("frenchReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 7) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("russianTitle"));
                        int russianColumn = cursor.getColumnIndex("russian");
                        duaName = russianColumn == -1 ? "" : cursor.getString(russianColumn);
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("russianReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 8) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Here each row is wrapped so that a failing read or construction skips
                        // only that row. The loop still advances, so duas can end up holding fewer
                        // rows than the cursor.
                        try {
                            duaID = cursor.getInt(0);
                            duaTitle = cursor.getString(cursor.getColumnIndex("urduTitle"));
                            int urduColumn = cursor.getColumnIndex("urdu");
                            duaName = urduColumn == -1 ? "" : cursor.getString(urduColumn);
                            duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("urduReference"));
                            try {
                                DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                                duas.add(duaItem);
                            } catch (Exception ignored) {
                            }
                        } catch (Exception ignored) {
                        }
                        cursor.moveToNext();
                    }
                }
            } else if (PrayerSettings.languageType == 9) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor.getString(cursor.getColumnIndex("farsiTitle"));
                        int farsiColumn = cursor.getColumnIndex("farsi");
                        duaName = farsiColumn == -1 ? "" : cursor.getString(farsiColumn);
                        duaReference = type == 0 ? "" : cursor.getString(cursor.getColumnIndex("farsiReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            } else {
                // Any languageType outside 0 to 9 that is also outside the locale range reads the
                // same columns as the first branch.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        duaID = cursor.getInt(0);
                        duaTitle = cursor
                                .getString(CalendarText.findLocalizedColumnIndex(cursor, "Title", "germanTitle"));
                        duaName = cursor
                                .getString(CalendarText.findLocalizedColumnIndex(cursor, "English", "german"));
                        duaReference = type == 0 ? "" : cursor
                                .getString(CalendarText.findLocalizedColumnIndex(cursor, "Reference", "germanReference"));
                        DuaItem duaItem = new DuaItem(duaID, type, duaTitle, duaName, duaReference);
                        duas.add(duaItem);
                        cursor.moveToNext();
                    }
                }
            }
            // The cursor is closed here on the normal path. An exception above skips straight
            // to the catch, which closes it.
            cursor.close();

            // duas is never null at this point, so only the empty case matters. It occurs when no
            // row matched, for example when a stored id is no longer in the table; then nothing is
            // written to prayerSettings.
            if (duas == null || duas.isEmpty()) {
                return null;
            }

            // The id is stored under the key named after the PrayerSettings field that the query
            // choice above reads.
            if (type==0) {
                prayerSettings.putString("randomDua40", "" + duas.get(0).id);
            } else {
                prayerSettings.putString("randomDua100", "" + duas.get(0).id);
            }
            return duas.get(0);
        } catch (Exception e) {
            Log.e("DuasDb", "getRandomDua failed: " + e);
            closeQuietly(cursor);
            return null;
        }
    }

    /**
     * Only the 1-to-2 case migrates: it adds the missing language columns to db2 and fills them
     * from dbRef. Every call, whatever the versions, opens db2 and writes the version string 101.
     */
    @Override
    public void onUpgrade(SQLiteDatabase dbRef, int oldVersion, int newVersion) {
        ArrayList<HashMap<String, String>> temp_duaidarr = new ArrayList<>();
        ArrayList<HashMap<String, String>> temp_duadataarr = new ArrayList<>();
        ArrayList<HashMap<String, String>> temp_prophetduaidarr = new ArrayList<>();
        ArrayList<HashMap<String, String>> temp_prophetduadataarr = new ArrayList<>();
        String myPath = DATABASE_PATH + DATABASE_NAME;
        // db2 is opened on the file path as its own handle. The updates below go through it, while
        // the language text is read through dbRef.
        db2 = SQLiteDatabase.openDatabase(myPath, null, 0x10000010); // CREATE_IF_NECESSARY | NO_LOCALIZED_COLLATORS
        if (oldVersion == 1 && newVersion == 2) {
            try {
                // Add the language columns that the database does not have yet.
                addColumnIfMissing(db2, "tbl_data", "bangla", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "banglaTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "banglaContext", "VARCHAR");
                addColumnIfMissing(db2, "tbl_data", "banglaCommentary", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "turkish", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "turkishTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "turkishContext", "VARCHAR");
                addColumnIfMissing(db2, "tbl_data", "turkishCommentary", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "french", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "frenchTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "frenchContext", "VARCHAR");
                addColumnIfMissing(db2, "tbl_data", "frenchCommentary", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "russian", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "russianTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "russianContext", "VARCHAR");
                addColumnIfMissing(db2, "tbl_data", "russianCommentary", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "urdu", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "urduTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "urduContext", "VARCHAR");
                addColumnIfMissing(db2, "tbl_data", "urduCommentary", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "farsi", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "farsiTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_data", "farsiContext", "VARCHAR");
                addColumnIfMissing(db2, "tbl_data", "farsiCommentary", "TEXT");
                // tbl_prophetDuas gets Notes and Reference columns, where tbl_data gets Context
                // and Commentary. The Commentary columns are added here but are not filled below.
                addColumnIfMissing(db2, "tbl_prophetDuas", "bangla", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "banglaTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "banglaNotes", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "banglaReference", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "turkish", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "turkishTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "turkishNotes", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "turkishReference", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "french", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "frenchTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "frenchNotes", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "frenchReference", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "russian", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "russianTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "russianNotes", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "russianReference", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "urdu", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "urduTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "urduNotes", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "urduReference", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "farsi", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "farsiTitle", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "farsiNotes", "TEXT");
                addColumnIfMissing(db2, "tbl_prophetDuas", "farsiReference", "TEXT");

                // Each table is read twice, its ids from db2 and its language rows from dbRef,
                // both sorted by DuaID ascending, so the update loops can pair rows by position.
                cursor = db2.rawQuery("select DuaID from tbl_data order by DuaID ASC", null);
                // Reading these columns from dbRef needs them to exist there. A missing one makes
                // rawQuery throw, which ends the whole migration at the catch.
                cursor1 = dbRef.rawQuery("select DuaID,banglaTitle,bangla,banglaContext,turkishTitle,turkish,turkishContext,frenchTitle,french,frenchContext," +
                        "russianTitle,russian,russianContext,urduTitle,urdu,urduContext,farsiTitle,farsi,farsiContext from tbl_data order by DuaID ASC", null);
                cursor2 = db2.rawQuery("select DuaID from tbl_prophetDuas order by DuaID ASC", null);
                cursor3 = dbRef.rawQuery("select DuaID,banglaTitle,banglaNotes,banglaReference,bangla,turkishTitle,turkishNotes,turkishReference,turkish," +
                        "frenchTitle,frenchNotes,frenchReference,french,russianTitle,russianNotes,russianReference,russian,urduTitle,urduNotes," +
                        "urduReference,urdu,farsiTitle,farsiNotes,farsiReference,farsi from tbl_prophetDuas order by DuaID ASC", null);
                if (cursor != null) {
                    // An empty table adds nothing to the list. Otherwise the loop reads the
                    // current row first and stops when moveToNext returns false, so each row is
                    // read once.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (true) {
                            HashMap<String, String> map = new HashMap<>();
                            // Only the DuaID is kept from db2. It is the positional key the update
                            // loops compare against.
                            map.put("DuaID", cursor.getString(cursor.getColumnIndex("DuaID")));
                            temp_duaidarr.add(map);
                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    }
                }

                if (cursor2 != null) {
                    if (cursor2.getCount() > 0) {
                        cursor2.moveToFirst();
                        while (true) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("DuaID", cursor2.getString(cursor2.getColumnIndex("DuaID")));
                            temp_prophetduaidarr.add(map);
                            if (!cursor2.moveToNext()) {
                                break;
                            }
                        }
                    }
                }

                if (cursor1 != null) {
                    if (cursor1.getCount() > 0) {
                        cursor1.moveToFirst();
                        while (true) {
                            // Each map holds one row's values keyed by column name. getString
                            // gives null for a NULL cell, and that null is stored as is.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("DuaID", cursor1.getString(cursor1.getColumnIndex("DuaID")));
                            map.put("banglaTitle", cursor1.getString(cursor1.getColumnIndex("banglaTitle")));
                            map.put("bangla", cursor1.getString(cursor1.getColumnIndex("bangla")));
                            map.put("banglaContext", cursor1.getString(cursor1.getColumnIndex("banglaContext")));

                            map.put("turkishTitle", cursor1.getString(cursor1.getColumnIndex("turkishTitle")));
                            map.put("turkish", cursor1.getString(cursor1.getColumnIndex("turkish")));
                            map.put("turkishContext", cursor1.getString(cursor1.getColumnIndex("turkishContext")));

                            map.put("frenchTitle", cursor1.getString(cursor1.getColumnIndex("frenchTitle")));
                            map.put("french", cursor1.getString(cursor1.getColumnIndex("french")));
                            map.put("frenchContext", cursor1.getString(cursor1.getColumnIndex("frenchContext")));

                            map.put("russianTitle", cursor1.getString(cursor1.getColumnIndex("russianTitle")));
                            map.put("russian", cursor1.getString(cursor1.getColumnIndex("russian")));
                            map.put("russianContext", cursor1.getString(cursor1.getColumnIndex("russianContext")));

                            map.put("urduTitle", cursor1.getString(cursor1.getColumnIndex("urduTitle")));
                            map.put("urduContext", cursor1.getString(cursor1.getColumnIndex("urduContext")));
                            map.put("urdu", cursor1.getString(cursor1.getColumnIndex("urdu")));

                            map.put("farsiTitle", cursor1.getString(cursor1.getColumnIndex("farsiTitle")));
                            map.put("farsi", cursor1.getString(cursor1.getColumnIndex("farsi")));
                            map.put("farsiContext", cursor1.getString(cursor1.getColumnIndex("farsiContext")));

                            temp_duadataarr.add(map);

                            if (!cursor1.moveToNext()) {
                                break;
                            }
                        }
                    }
                }

                if (cursor3 != null) {
                    if (cursor3.getCount() > 0) {
                        cursor3.moveToFirst();
                        while (true) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("DuaID", cursor3.getString(cursor3.getColumnIndex("DuaID")));

                            map.put("banglaTitle", cursor3.getString(cursor3.getColumnIndex("banglaTitle")));
                            map.put("banglaNotes", cursor3.getString(cursor3.getColumnIndex("banglaNotes")));
                            map.put("banglaReference", cursor3.getString(cursor3.getColumnIndex("banglaReference")));
                            map.put("bangla", cursor3.getString(cursor3.getColumnIndex("bangla")));


                            map.put("turkishTitle", cursor3.getString(cursor3.getColumnIndex("turkishTitle")));
                            map.put("turkishNotes", cursor3.getString(cursor3.getColumnIndex("turkishNotes")));
                            map.put("turkishReference", cursor3.getString(cursor3.getColumnIndex("turkishReference")));
                            map.put("turkish", cursor3.getString(cursor3.getColumnIndex("turkish")));


                            map.put("frenchTitle", cursor3.getString(cursor3.getColumnIndex("frenchTitle")));
                            map.put("frenchNotes", cursor3.getString(cursor3.getColumnIndex("frenchNotes")));
                            map.put("frenchReference", cursor3.getString(cursor3.getColumnIndex("frenchReference")));
                            map.put("french", cursor3.getString(cursor3.getColumnIndex("french")));


                            map.put("russianTitle", cursor3.getString(cursor3.getColumnIndex("russianTitle")));
                            map.put("russianNotes", cursor3.getString(cursor3.getColumnIndex("russianNotes")));
                            map.put("russianReference", cursor3.getString(cursor3.getColumnIndex("russianReference")));
                            map.put("russian", cursor3.getString(cursor3.getColumnIndex("russian")));


                            map.put("urduTitle", cursor3.getString(cursor3.getColumnIndex("urduTitle")));
                            map.put("urduNotes", cursor3.getString(cursor3.getColumnIndex("urduNotes")));
                            map.put("urduReference", cursor3.getString(cursor3.getColumnIndex("urduReference")));
                            map.put("urdu", cursor3.getString(cursor3.getColumnIndex("urdu")));


                            map.put("farsiTitle", cursor3.getString(cursor3.getColumnIndex("farsiTitle")));
                            map.put("farsiNotes", cursor3.getString(cursor3.getColumnIndex("farsiNotes")));
                            map.put("farsiReference", cursor3.getString(cursor3.getColumnIndex("farsiReference")));
                            map.put("farsi", cursor3.getString(cursor3.getColumnIndex("farsi")));


                            temp_prophetduadataarr.add(map);
                            android.util.Log.e("temp_duaidarr==)", String.valueOf(temp_prophetduadataarr));

                            if (!cursor3.moveToNext()) {
                                break;
                            }

                        }
                    }
                }

                // Each table's updates run in one transaction, committed once the loop finishes
                // and setTransactionSuccessful runs.
                db2.beginTransaction();
                // Bind positions follow the SET list: 1 to 3 are the bangla title, text and
                // context, then three per language in the same order up to 18 for farsi, and 19 is
                // the DuaID in the WHERE clause.
                compileStatement = db2.compileStatement("UPDATE tbl_data SET " +
                        "banglaTitle = ?,bangla = ?,banglaContext = ?," +
                        "turkishTitle = ?,turkish = ?,turkishContext = ?," +
                        "frenchTitle = ?,french = ?,frenchContext = ?," +
                        "russianTitle = ?,russian = ?,russianContext = ?," +
                        "urduTitle = ?,urdu = ?,urduContext = ?," +
                        "farsiTitle = ?,farsi = ?,farsiContext = ? " +
                        "where DuaID = ?");
                for (int iii = 0; iii < temp_duadataarr.size(); iii++) {
                    // A row is updated only when both lists hold the same DuaID at the same
                    // position. For example, db2 ids 1, 2, 3 against dbRef ids 1, 2, 4 update ids
                    // 1 and 2 and skip the third. The loop runs over the dbRef list, so dbRef
                    // holding more rows than db2 makes the id lookup throw.
                    if ((temp_duaidarr.get(iii).get("DuaID")).toString().equals(temp_duadataarr.get(iii).get("DuaID").toString())) {
                        // A NULL cell from dbRef makes toString throw here, which ends the
                        // migration at the catch.
                        compileStatement.bindString(1, temp_duadataarr.get(iii).get("banglaTitle").toString());
                        compileStatement.bindString(2, temp_duadataarr.get(iii).get("bangla").toString());
                        compileStatement.bindString(3, temp_duadataarr.get(iii).get("banglaContext").toString());

                        compileStatement.bindString(4, temp_duadataarr.get(iii).get("turkishTitle").toString());
                        compileStatement.bindString(5, temp_duadataarr.get(iii).get("turkish").toString());
                        compileStatement.bindString(6, temp_duadataarr.get(iii).get("turkishContext").toString());

                        compileStatement.bindString(7, temp_duadataarr.get(iii).get("frenchTitle").toString());
                        compileStatement.bindString(8, temp_duadataarr.get(iii).get("french").toString());
                        compileStatement.bindString(9, temp_duadataarr.get(iii).get("frenchContext").toString());

                        compileStatement.bindString(10, temp_duadataarr.get(iii).get("russianTitle").toString());
                        compileStatement.bindString(11, temp_duadataarr.get(iii).get("russian").toString());
                        compileStatement.bindString(12, temp_duadataarr.get(iii).get("russianContext").toString());

                        compileStatement.bindString(13, temp_duadataarr.get(iii).get("urduTitle").toString());
                        compileStatement.bindString(14, temp_duadataarr.get(iii).get("urdu").toString());
                        compileStatement.bindString(15, temp_duadataarr.get(iii).get("urduContext").toString());

                        compileStatement.bindString(16, temp_duadataarr.get(iii).get("farsiTitle").toString());
                        compileStatement.bindString(17, temp_duadataarr.get(iii).get("farsi").toString());
                        compileStatement.bindString(18, temp_duadataarr.get(iii).get("farsiContext").toString());

                        compileStatement.bindString(19, temp_duadataarr.get(iii).get("DuaID").toString());
                        compileStatement.execute();
                    }
                }
                db2.setTransactionSuccessful();
                db2.endTransaction();

                db2.beginTransaction();
                // Here each language takes four values in the order Title, Notes, Reference, text,
                // filling positions 1 to 24, with the DuaID at 25.
                compileStatement = db2.compileStatement("UPDATE tbl_prophetDuas SET " +
                        "banglaTitle = ?,banglaNotes = ?,banglaReference = ?,bangla = ?," +
                        "turkishTitle = ?,turkishNotes = ?,turkishReference = ?,turkish = ?," +
                        "frenchTitle = ?,frenchNotes = ?,frenchReference = ?,french = ?," +
                        "russianTitle = ?,russianNotes = ?,russianReference = ?,russian = ?," +
                        "urduTitle = ?,urduNotes = ?,urduReference = ?,urdu = ?," +
                        "farsiTitle = ?,farsiNotes = ?,farsiReference = ?,farsi = ? " +
                        "where DuaID = ?");
                for (int i = 0; i < temp_prophetduadataarr.size(); i++) {
                    // The same positional pairing as for tbl_data: a prophet-dua row is written
                    // only when the ids at index i agree.
                    if ((temp_prophetduaidarr.get(i).get("DuaID")).toString().equals(temp_prophetduadataarr.get(i).get("DuaID").toString())) {
                        compileStatement.bindString(1, temp_prophetduadataarr.get(i).get("banglaTitle").toString());
                        compileStatement.bindString(2, temp_prophetduadataarr.get(i).get("banglaNotes").toString());
                        compileStatement.bindString(3, temp_prophetduadataarr.get(i).get("banglaReference").toString());
                        compileStatement.bindString(4, temp_prophetduadataarr.get(i).get("bangla").toString());

                        compileStatement.bindString(5, temp_prophetduadataarr.get(i).get("turkishTitle").toString());
                        compileStatement.bindString(6, temp_prophetduadataarr.get(i).get("turkishNotes").toString());
                        compileStatement.bindString(7, temp_prophetduadataarr.get(i).get("turkishReference").toString());
                        compileStatement.bindString(8, temp_prophetduadataarr.get(i).get("turkish").toString());

                        compileStatement.bindString(9, temp_prophetduadataarr.get(i).get("frenchTitle").toString());
                        compileStatement.bindString(10, temp_prophetduadataarr.get(i).get("frenchNotes").toString());
                        compileStatement.bindString(11, temp_prophetduadataarr.get(i).get("frenchReference").toString());
                        compileStatement.bindString(12, temp_prophetduadataarr.get(i).get("french").toString());

                        compileStatement.bindString(13, temp_prophetduadataarr.get(i).get("russianTitle").toString());
                        compileStatement.bindString(14, temp_prophetduadataarr.get(i).get("russianNotes").toString());
                        compileStatement.bindString(15, temp_prophetduadataarr.get(i).get("russianReference").toString());
                        compileStatement.bindString(16, temp_prophetduadataarr.get(i).get("russian").toString());

                        compileStatement.bindString(17, temp_prophetduadataarr.get(i).get("urduTitle").toString());
                        compileStatement.bindString(18, temp_prophetduadataarr.get(i).get("urduNotes").toString());
                        compileStatement.bindString(19, temp_prophetduadataarr.get(i).get("urduReference").toString());
                        compileStatement.bindString(20, temp_prophetduadataarr.get(i).get("urdu").toString());

                        compileStatement.bindString(21, temp_prophetduadataarr.get(i).get("farsiTitle").toString());
                        compileStatement.bindString(22, temp_prophetduadataarr.get(i).get("farsiNotes").toString());
                        compileStatement.bindString(23, temp_prophetduadataarr.get(i).get("farsiReference").toString());
                        compileStatement.bindString(24, temp_prophetduadataarr.get(i).get("farsi").toString());

                        compileStatement.bindString(25, temp_prophetduadataarr.get(i).get("DuaID").toString());

                        compileStatement.execute();
                        android.util.Log.e("temp_duaidarr_list==)", String.valueOf(temp_prophetduadataarr.get(i).get("farsi")));

                    }
                }
                db2.setTransactionSuccessful();
                db2.endTransaction();
            }catch (Exception e){
                // A failure anywhere in the migration is logged and not rethrown. The second
                // database is therefore still deleted and the version string still written.
                Log.e("DuasDb", "dua language migration failed: " + e);
            } finally {
                closeQuietly(cursor);
                closeQuietly(cursor1);
                closeQuietly(cursor2);
                closeQuietly(cursor3);
                // These cursors are fields, so they are cleared after closing to leave no closed
                // cursor behind on the instance.
                cursor = null;
                cursor1 = null;
                cursor2 = null;
                cursor3 = null;
            }

            // Runs after the migration whatever its outcome. deleteDatabase looks the name up in
            // the app's standard database directory.
            context.deleteDatabase(DATABASE_NAME1);
        }

        // Written on every onUpgrade call, not only for the 1-to-2 migration;
        // copyDatabaseFromAssets writes 103 under the same key.
        prefs.saveString("DuaDBVersion", "101");
        prefs.loadSettings();
    }

    /**
     * Writes cv into the row of tableName whose DuaID matches, through the static db1. openReadDb
     * must have run first (getRandomDua calls it), since db1 stays null until then. An id with no
     * matching row updates nothing and raises no error.
     */
    public static void updateDua(String tableName, ContentValues cv, int duaId) {
        Objects.toString(cv);
        db1.update(tableName, cv, "DuaID=?", 
                new String[]{String.valueOf(duaId)});
    }
}
