/*
 * Copies a prebuilt SQLite file of duas from the app's assets to a fixed path, and reads or
 * updates rows in it through one static database handle. openDatabase must run before updateDua.
 * loadDua calls it itself, closing and reopening the shared handle on each call. loadDua picks one
 * row from tbl_data or tbl_prophetDuas and maps the language columns for AppSettings2.languageType
 * into a Dua. It then saves that row's id so the next call can ask for the same row. onUpgrade
 * adds language columns to both tables and copies values into them by matching rows on DuaID. It
 * also records a database version string in ReminderSettings.
 */
package app.dua;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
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
import java.util.Map;

import app.settings.ReminderSettings;
import app.ui2.NamesDatabaseHelper;
import app.settings.AppSettings2;

/**
 * Extends SQLiteOpenHelper only for its version hooks. Normal reads go through the static handle
 * opened at a hard-coded path, not through getReadableDatabase.
 */
public final class DuaDatabase extends SQLiteOpenHelper {

    /**
     * Shared by every instance. openDatabase reassigns it, and updateDua and loadDua read it. It
     * is null until openDatabase has run once.
     */
    public static SQLiteDatabase database;
    /**
     * Second static handle to the same hard-coded file path. onUpgrade opens it on every call,
     * whichever versions it is given, and runs all ALTER and UPDATE statements through it.
     */
    public static SQLiteDatabase upgradeDatabase;
    /**
     * Holds the SQL text built by loadDua. A mode other than 0 or 1 leaves it unchanged, so
     * rawQuery reruns whatever the previous call left here.
     */
    public String query;

    public final Context context;
    /**
     * Used to write the "DuaDBVersion" string: "103" after an asset copy and "101" after
     * onUpgrade.
     */
    public final ReminderSettings prefs;
    /**
     * The four cursors below are set only inside onUpgrade's version branch. The two ID cursors
     * come from upgradeDatabase and the two value cursors come from the db handle passed to
     * onUpgrade.
     */
    public Cursor prophetIdCursor;
    public Cursor duaCursor;
    public Cursor duaIdCursor;
    public Cursor prophetCursor;
    /**
     * Reused for two compiled statements in turn: the tbl_data UPDATE, then the tbl_prophetDuas
     * UPDATE.
     */
    public SQLiteStatement statement;
    /**
     * Replaced with a new empty list at the start of each loadDua call, so it holds only the rows
     * from the latest query.
     */
    public ArrayList<Dua> duas;

    /**
     * Passes schema version 1 to the helper. onUpgrade's migration branch needs the pair 1 to 2,
     * so it runs only when the helper receives those two versions.
     */
    public DuaDatabase(Context c) {
        super(c, "IslamicDuasDB.sqlite", null, 1);
        this.context = c;
        prefs = ReminderSettings.getInstance(this.context);
    }

    /**
     * Closes any open handle before opening a new one. Each call therefore leaves exactly one open
     * handle in the static field.
     */
    public static void openDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        // CREATE_IF_NECESSARY creates an empty file if none exists, so a missing copy shows up as
        // a missing table when a query runs. NO_LOCALIZED_COLLATORS skips the locale collator
        // setup.
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite",
                null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * rabbnaDuaPosition is matched against the DuaID column, not used as a list index. The static
     * database must already be open, so openDatabase has to run first.
     */
    public static void updateDua(String tableName, ContentValues val, int rabbnaDuaPosition) {
        Log.i("tablename", "duaupdate" + tableName);
        Log.i("values", "duaupdate" + val);
        Log.i("rabbnaDuaPosition", "duaupdate" + rabbnaDuaPosition);
        // Updates every row whose DuaID equals the given number, so duplicate ids would all
        // change. Columns absent from val keep their values.
        database.update(tableName, val, "DuaID=?",
                new String[]{String.valueOf(rabbnaDuaPosition)});
    }

    /**
     * Creates no tables. The queries in this class rely on the schema in the file that
     * copyDatabase copies from assets.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Overwrites the database file at the fixed path with the bundled asset. Any change made
     * earlier through updateDua or onUpgrade is lost.
     */
    public final void copyDatabase() throws IOException {

        // The asset is opened first, so a missing asset throws IOException before the version
        // string is written.
        InputStream myInput = context.getAssets().open("IslamicDuasDB.sqlite");
        // Written before the copy. If the copy then throws, the version string already reads
        // "103".
        prefs.putString("DuaDBVersion", "103");
        prefs.GetSetting();
        // mkdir creates only the last folder in the path, and its result is not checked. If
        // creation fails, the copy below throws instead.
        File directory = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!directory.exists()) {
            directory.mkdir();
        }

        // Both streams are closed, also when the copy stops partway.
        NamesDatabaseHelper.copyStream(new File("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite"), myInput);
    }

    /**
     * Copies a second bundled file beside the main one. onUpgrade removes this file again with
     * deleteDatabase.
     */
    public final void copySecondaryDatabase() {
        AssetManager am = this.context.getAssets();
        InputStream is = null;
        try {
            is = am.open("IslamicDuasDB1.sqlite");

            File directory = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
            if (!directory.exists()) {
                directory.mkdir();
            }

            NamesDatabaseHelper.copyStream(new File("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB1.sqlite"), is);
        } catch (IOException e) {
            // IOException is rethrown unchecked, so callers see a RuntimeException rather than a
            // declared exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs a migration only for the version pair 1 to 2. For any pair it still opens
     * upgradeDatabase and writes "101" as the version string.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Holds rows as string maps: two lists of DuaIDs from upgradeDatabase and two lists of
        // language values from db, one pair per table.
        ArrayList<Map<String, String>> databas_list = new ArrayList<>();
        ArrayList<Map<String, String>> temp_duaidarr = new ArrayList<>();
        ArrayList<Map<String, String>> database_list_Prophet = new ArrayList<>();
        ArrayList<Map<String, String>> temp_duaidarr_list = new ArrayList<>();

        // Opened before the version check, so even a call that skips the migration replaces the
        // static upgradeDatabase handle.
        upgradeDatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite",
                null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // Every step inside the try shares one catch. The first statement that throws skips all
        // later steps, but the secondary file is still deleted.
        if (oldVersion == 1 && newVersion == 2) {
            try {
                //Adding column for new languages for tbl_data
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN bangla TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN banglaTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN banglaContext VARCHAR");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN banglaCommentary TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN turkish TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN turkishTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN turkishContext VARCHAR");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN turkishCommentary TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN french TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN frenchTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN frenchContext VARCHAR");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN frenchCommentary TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN russian TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN russianTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN russianContext VARCHAR");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN russianCommentary TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN urdu TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN urduTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN urduContext VARCHAR");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN urduCommentary TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN farsi TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN farsiTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN farsiContext VARCHAR");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_data ADD COLUMN farsiCommentary TEXT");

                //Adding column for new languages for tbl_prophetDuas
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN bangla TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN banglaTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN banglaNotes TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN banglaReference TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN turkish TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN turkishTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN turkishNotes TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN turkishReference TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN french TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN frenchTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN frenchNotes TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN frenchReference TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN russian TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN russianTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN russianNotes TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN russianReference TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN urdu TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN urduTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN urduNotes TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN urduReference TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN farsi TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN farsiTitle TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN farsiNotes TEXT");
                upgradeDatabase.execSQL(
                        "ALTER TABLE tbl_prophetDuas ADD COLUMN farsiReference TEXT");

                //Copying values to other new columns
                String query = "select DuaID from tbl_data order by DuaID ASC";
                duaIdCursor = upgradeDatabase.rawQuery(query, null);
                query = "select DuaID,banglaTitle,bangla,banglaContext,turkishTitle,turkish,turkishContext,frenchTitle,french,frenchContext,russianTitle,russian,russianContext,urduTitle,urdu,urduContext,farsiTitle,farsi,farsiContext from tbl_data order by DuaID ASC";
                // Reads from db, the handle the helper passed in, while the IDs above come from
                // upgradeDatabase.
                duaCursor = db.rawQuery(query, null);
                String queryProphet = "select DuaID from tbl_prophetDuas order by DuaID ASC";
                prophetIdCursor = upgradeDatabase.rawQuery(queryProphet, null);
                queryProphet = "select DuaID,banglaTitle,banglaNotes,banglaReference,bangla,turkishTitle,turkishNotes,turkishReference,turkish,frenchTitle,frenchNotes,frenchReference,french,russianTitle,russianNotes,russianReference,russian,urduTitle,urduNotes,urduReference,urdu,farsiTitle,farsiNotes,farsiReference,farsi from tbl_prophetDuas order by DuaID ASC";
                prophetCursor = db.rawQuery(queryProphet, null);

                //For dua
                if (duaIdCursor != null && duaIdCursor.getCount() > 0) {
                    duaIdCursor.moveToFirst();
                    do {
                        Map<String, String> duataModel = new HashMap<>();
                        // The id is kept as a string so it can be compared with equals and bound
                        // with bindString later.
                        duataModel.put("DuaID", duaIdCursor.getString(duaIdCursor.getColumnIndex("DuaID")));
                        databas_list.add(duataModel);

                    } while (duaIdCursor.moveToNext());
                }
                //For prophet Dua
                if (prophetIdCursor != null && prophetIdCursor.getCount() > 0) {
                    prophetIdCursor.moveToFirst();
                    do {
                        Map<String, String> duataModel = new HashMap<>();
                        duataModel.put("DuaID", prophetIdCursor.getString(prophetIdCursor.getColumnIndex("DuaID")));
                        database_list_Prophet.add(duataModel);
                    } while (prophetIdCursor.moveToNext());
                }

                //For dua
                if (duaCursor != null && duaCursor.getCount() > 0) {
                    // Builds one map per row keyed by column name, so the order of the puts below
                    // does not matter.
                    duaCursor.moveToFirst();
                    do {
                        Map<String, String> duataModel = new HashMap<>();

                        duataModel.put("DuaID", duaCursor.getString(duaCursor.getColumnIndex("DuaID")));

                        duataModel.put("banglaTitle", duaCursor.getString(duaCursor.getColumnIndex("banglaTitle")));
                        duataModel.put("bangla", duaCursor.getString(duaCursor.getColumnIndex("bangla")));
                        duataModel.put("banglaContext", duaCursor.getString(duaCursor.getColumnIndex("banglaContext")));
                        duataModel.put("turkishTitle", duaCursor.getString(duaCursor.getColumnIndex("turkishTitle")));
                        duataModel.put("turkish", duaCursor.getString(duaCursor.getColumnIndex("turkish")));
                        duataModel.put("turkishContext", duaCursor.getString(duaCursor.getColumnIndex("turkishContext")));
                        duataModel.put("frenchTitle", duaCursor.getString(duaCursor.getColumnIndex("frenchTitle")));
                        duataModel.put("french", duaCursor.getString(duaCursor.getColumnIndex("french")));
                        duataModel.put("frenchContext", duaCursor.getString(duaCursor.getColumnIndex("frenchContext")));
                        duataModel.put("russianTitle", duaCursor.getString(duaCursor.getColumnIndex("russianTitle")));
                        duataModel.put("russian", duaCursor.getString(duaCursor.getColumnIndex("russian")));
                        duataModel.put("russianContext", duaCursor.getString(duaCursor.getColumnIndex("russianContext")));
                        duataModel.put("urduTitle", duaCursor.getString(duaCursor.getColumnIndex("urduTitle")));
                        // The urdu keys are put in a different order from the SELECT list. This
                        // has no effect because values are fetched by name.
                        duataModel.put("urduContext", duaCursor.getString(duaCursor.getColumnIndex("urduContext")));
                        duataModel.put("urdu", duaCursor.getString(duaCursor.getColumnIndex("urdu")));
                        duataModel.put("farsiTitle", duaCursor.getString(duaCursor.getColumnIndex("farsiTitle")));
                        duataModel.put("farsi", duaCursor.getString(duaCursor.getColumnIndex("farsi")));
                        duataModel.put("farsiContext", duaCursor.getString(duaCursor.getColumnIndex("farsiContext")));
                        temp_duaidarr.add(duataModel);

                    } while (duaCursor.moveToNext());
                }
                //for Prophet
                if (prophetCursor != null && prophetCursor.getCount() > 0) {
                    // Same pattern for the prophet table, with 24 language columns plus DuaID per
                    // row.
                    prophetCursor.moveToFirst();
                    do {
                        Map<String, String> dataModel = new HashMap<>();

                        dataModel.put("DuaID", prophetCursor.getString(prophetCursor.getColumnIndex("DuaID")));

                        dataModel.put("banglaTitle", prophetCursor.getString(prophetCursor.getColumnIndex("banglaTitle")));
                        dataModel.put("banglaNotes", prophetCursor.getString(prophetCursor.getColumnIndex("banglaNotes")));
                        dataModel.put("banglaReference", prophetCursor.getString(prophetCursor.getColumnIndex("banglaReference")));
                        dataModel.put("bangla", prophetCursor.getString(prophetCursor.getColumnIndex("bangla")));
                        dataModel.put("turkishTitle", prophetCursor.getString(prophetCursor.getColumnIndex("turkishTitle")));
                        dataModel.put("turkishNotes", prophetCursor.getString(prophetCursor.getColumnIndex("turkishNotes")));
                        dataModel.put("turkishReference", prophetCursor.getString(prophetCursor.getColumnIndex("turkishReference")));
                        dataModel.put("turkish", prophetCursor.getString(prophetCursor.getColumnIndex("turkish")));
                        dataModel.put("frenchTitle", prophetCursor.getString(prophetCursor.getColumnIndex("frenchTitle")));
                        dataModel.put("frenchNotes", prophetCursor.getString(prophetCursor.getColumnIndex("frenchNotes")));
                        dataModel.put("frenchReference", prophetCursor.getString(prophetCursor.getColumnIndex("frenchReference")));
                        dataModel.put("french", prophetCursor.getString(prophetCursor.getColumnIndex("french")));
                        dataModel.put("russianTitle", prophetCursor.getString(prophetCursor.getColumnIndex("russianTitle")));
                        dataModel.put("russianNotes", prophetCursor.getString(prophetCursor.getColumnIndex("russianNotes")));
                        dataModel.put("russianReference", prophetCursor.getString(prophetCursor.getColumnIndex("russianReference")));
                        dataModel.put("russian", prophetCursor.getString(prophetCursor.getColumnIndex("russian")));
                        dataModel.put("urduTitle", prophetCursor.getString(prophetCursor.getColumnIndex("urduTitle")));
                        dataModel.put("urduNotes", prophetCursor.getString(prophetCursor.getColumnIndex("urduNotes")));
                        dataModel.put("urduReference", prophetCursor.getString(prophetCursor.getColumnIndex("urduReference")));
                        dataModel.put("urdu", prophetCursor.getString(prophetCursor.getColumnIndex("urdu")));
                        dataModel.put("farsiTitle", prophetCursor.getString(prophetCursor.getColumnIndex("farsiTitle")));
                        dataModel.put("farsiNotes", prophetCursor.getString(prophetCursor.getColumnIndex("farsiNotes")));
                        dataModel.put("farsiReference", prophetCursor.getString(prophetCursor.getColumnIndex("farsiReference")));
                        dataModel.put("farsi", prophetCursor.getString(prophetCursor.getColumnIndex("farsi")));
                        temp_duaidarr_list.add(dataModel);
                        Log.e("temp_duaidarr==)", String.valueOf(temp_duaidarr_list));
                    } while (prophetCursor.moveToNext());
                }

                //For dua table
                upgradeDatabase.beginTransaction();
                // Nineteen placeholders: 18 language values in the order bound below, then DuaID
                // for the WHERE clause.
                statement = upgradeDatabase.compileStatement("UPDATE tbl_data SET banglaTitle = ?," +
                        "bangla = ?,banglaContext = ?,turkishTitle = ?,turkish = ?," +
                        "turkishContext = ?,frenchTitle = ?,french = ?,frenchContext = ?," +
                        "russianTitle = ?,russian = ?,russianContext = ?,urduTitle = ?," +
                        "urdu = ?,urduContext = ?,farsiTitle = ?,farsi = ?," +
                        "farsiContext = ? where DuaID = ?");
                // Pairs rows by position and updates only where the ids match. For example, ids
                // [1,2,4] against values for [1,2,3] update rows 1 and 2, and skip i=2 because "4"
                // is not "3". If the ID list is shorter than the value list, get(i) throws and the
                // catch ends the block.
                for (int i = 0; i < temp_duaidarr.size(); i++) {
                    if (databas_list.get(i).get("DuaID").toString().equals(temp_duaidarr.get(i).get("DuaID").toString())) {
                        // toString on a missing or NULL value throws NullPointerException. One
                        // NULL column in any row therefore ends the whole copy through the catch.
                        statement.bindString(1, temp_duaidarr.get(i).get("banglaTitle").toString());
                        statement.bindString(2, temp_duaidarr.get(i).get("bangla").toString());
                        statement.bindString(3, temp_duaidarr.get(i).get("banglaContext").toString());
                        statement.bindString(4, temp_duaidarr.get(i).get("turkishTitle").toString());
                        statement.bindString(5, temp_duaidarr.get(i).get("turkish").toString());
                        statement.bindString(6, temp_duaidarr.get(i).get("turkishContext").toString());
                        statement.bindString(7, temp_duaidarr.get(i).get("frenchTitle").toString());
                        statement.bindString(8, temp_duaidarr.get(i).get("french").toString());
                        statement.bindString(9, temp_duaidarr.get(i).get("frenchContext").toString());
                        statement.bindString(10, temp_duaidarr.get(i).get("russianTitle").toString());
                        statement.bindString(11, temp_duaidarr.get(i).get("russian").toString());
                        statement.bindString(12, temp_duaidarr.get(i).get("russianContext").toString());
                        statement.bindString(13, temp_duaidarr.get(i).get("urduTitle").toString());
                        statement.bindString(14, temp_duaidarr.get(i).get("urdu").toString());
                        statement.bindString(15, temp_duaidarr.get(i).get("urduContext").toString());
                        statement.bindString(16, temp_duaidarr.get(i).get("farsiTitle").toString());
                        statement.bindString(17, temp_duaidarr.get(i).get("farsi").toString());
                        statement.bindString(18, temp_duaidarr.get(i).get("farsiContext").toString());
                        // Every placeholder is rebound on each pass, so no value from the previous
                        // row carries over into this execute.
                        statement.bindString(19, temp_duaidarr.get(i).get("DuaID").toString());
                        statement.execute();
                    }

                }
                // Marks the transaction as committed, and endTransaction then applies it.
                upgradeDatabase.setTransactionSuccessful();
                upgradeDatabase.endTransaction();


                //For Prophet table
                upgradeDatabase.beginTransaction();
                // Twenty-five placeholders: 24 language values, then DuaID. Their order differs
                // from the tbl_data statement, so bind indexes must follow this string.
                statement = upgradeDatabase.compileStatement("UPDATE tbl_prophetDuas SET banglaTitle = ?," +
                        "banglaNotes = ?,banglaReference = ?,bangla = ?,turkishTitle = ?," +
                        "turkishNotes = ?,turkishReference = ?,turkish = ?,frenchTitle = ?," +
                        "frenchNotes = ?,frenchReference = ?,french = ?,russianTitle = ?," +
                        "russianNotes = ?,russianReference = ?,russian = ?,urduTitle = ?,urduNotes = ?,urduReference = ?,urdu = ?," +
                        "farsiTitle = ?,farsiNotes = ?,farsiReference = ?,farsi = ? " +
                        "where DuaID = ?");
                // Same positional pairing as the tbl_data loop, using the prophet ID and value
                // lists.
                for (int i = 0; i < temp_duaidarr_list.size(); i++) {
                    if (database_list_Prophet.get(i).get("DuaID").toString().equals(temp_duaidarr_list.get(i).get("DuaID").toString())) {
                        statement.bindString(1, temp_duaidarr_list.get(i).get("banglaTitle").toString());
                        statement.bindString(2, temp_duaidarr_list.get(i).get("banglaNotes").toString());
                        statement.bindString(3, temp_duaidarr_list.get(i).get("banglaReference").toString());
                        statement.bindString(4, temp_duaidarr_list.get(i).get("bangla").toString());
                        statement.bindString(5, temp_duaidarr_list.get(i).get("turkishTitle").toString());
                        statement.bindString(6, temp_duaidarr_list.get(i).get("turkishNotes").toString());
                        statement.bindString(7, temp_duaidarr_list.get(i).get("turkishReference").toString());
                        statement.bindString(8, temp_duaidarr_list.get(i).get("turkish").toString());
                        statement.bindString(9, temp_duaidarr_list.get(i).get("frenchTitle").toString());
                        statement.bindString(10, temp_duaidarr_list.get(i).get("frenchNotes").toString());
                        statement.bindString(11, temp_duaidarr_list.get(i).get("frenchReference").toString());
                        statement.bindString(12, temp_duaidarr_list.get(i).get("french").toString());
                        statement.bindString(13, temp_duaidarr_list.get(i).get("russianTitle").toString());
                        statement.bindString(14, temp_duaidarr_list.get(i).get("russianNotes").toString());
                        statement.bindString(15, temp_duaidarr_list.get(i).get("russianReference").toString());
                        statement.bindString(16, temp_duaidarr_list.get(i).get("russian").toString());
                        statement.bindString(17, temp_duaidarr_list.get(i).get("urduTitle").toString());
                        statement.bindString(18, temp_duaidarr_list.get(i).get("urduNotes").toString());
                        statement.bindString(19, temp_duaidarr_list.get(i).get("urduReference").toString());
                        statement.bindString(20, temp_duaidarr_list.get(i).get("urdu").toString());
                        statement.bindString(21, temp_duaidarr_list.get(i).get("farsiTitle").toString());
                        statement.bindString(22, temp_duaidarr_list.get(i).get("farsiNotes").toString());
                        statement.bindString(23, temp_duaidarr_list.get(i).get("farsiReference").toString());
                        statement.bindString(24, temp_duaidarr_list.get(i).get("farsi").toString());
                        statement.bindString(25, temp_duaidarr_list.get(i).get("DuaID").toString());
                        statement.execute();
                        Log.e("temp_duaidarr_list==)", String.valueOf(temp_duaidarr_list.get(i).get("farsi")));
                    }

                }
                // Second, separate transaction, so the tbl_data updates are already committed
                // before this one starts.
                upgradeDatabase.setTransactionSuccessful();
                upgradeDatabase.endTransaction();

            } catch (Exception e) {
            }
            //delete the secondary database file from databases folder
            context.deleteDatabase("IslamicDuasDB1.sqlite");

        }

        // Outside the version check, so every onUpgrade call sets the version string to "101".
        prefs.putString("DuaDBVersion", "101");
        prefs.GetSetting();

    }

    /**
     * Returns one Dua for the table chosen by mode, in the language chosen by
     * AppSettings2.languageType, or null if the query matched no row.
     */
    public final Dua loadDua(final int mode, final AppSettings2 appSettings) {
        Cursor cursor = null;
        // Reopens the shared handle on every call, so any handle the static field held before is
        // closed here.
        openDatabase();

        duas = new ArrayList<>();

        if (mode == 0) {
            // An empty stored id means there is no previous pick, so SQLite chooses one row at
            // random.
            if (AppSettings2.randomDua40.equals("")) {
                query = "SELECT * FROM tbl_data" + " ORDER BY RANDOM() LIMIT 1";
            } else {
                // The stored id is appended after a literal 0. For example, "17" gives
                // "DuaID=017", which SQLite reads as the number 17.
                query = "SELECT * FROM tbl_data" + " where DuaID=0" + AppSettings2.randomDua40;
            }
        } else if (mode == 1) {
            if (AppSettings2.randomDua100.equals("")) {
                query = "SELECT * FROM tbl_prophetDuas" + " ORDER BY RANDOM() LIMIT 1";
            } else {
                query = "SELECT * FROM tbl_prophetDuas" + " where DuaID=0" + AppSettings2.randomDua100;
            }

        }

        // Any mode other than 0 or 1 runs the query string left in the field by an earlier call.
        cursor = database.rawQuery(query, null);

        // Each case differs only in the column names it reads. Values 0 and the default use Title,
        // English and Reference.
        switch (AppSettings2.languageType) {
            case 0:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Column 0 of SELECT * is taken as the dua id.
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("Title"));

                        String dua_text = cursor.getString(cursor.getColumnIndex("English"));

                        String reference = "";
                        // The reference column is read only for mode 1 and other non-zero modes.
                        // For mode 0 the reference stays an empty string.
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("Reference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            // Arabic columns. Here the text column is read without the -1 check that the later
            // cases have.
            case 1:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("arabicTitle"));

                        String dua_text = cursor.getString(cursor.getColumnIndex("Arabic"));

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("arabicReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            case 2:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("malayTitle"));

                        String dua_text = cursor.getString(cursor.getColumnIndex("Malay"));

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("malayReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            case 3:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("indoTitle"));

                        // A missing text column yields empty text instead of an error. The title
                        // and reference reads have no such check.
                        int columnIndex = cursor.getColumnIndex("indo");
                        String dua_text = columnIndex == -1 ? "" : cursor.getString(columnIndex);

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("indoReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            case 4:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("banglaTitle"));

                        int columnIndex = cursor.getColumnIndex("bangla");
                        String dua_text = columnIndex == -1 ? "" : cursor.getString(columnIndex);

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("banglaReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            case 5:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("turkishTitle"));

                        int columnIndex = cursor.getColumnIndex("turkish");
                        String dua_text = columnIndex == -1 ? "" : cursor.getString(columnIndex);

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("turkishReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            case 6:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("frenchTitle"));

                        int columnIndex = cursor.getColumnIndex("french");
                        String dua_text = columnIndex == -1 ? "" : cursor.getString(columnIndex);

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("frenchReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            case 7:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("russianTitle"));

                        int columnIndex = cursor.getColumnIndex("russian");
                        String dua_text = columnIndex == -1 ? "" : cursor.getString(columnIndex);

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("russianReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            case 8:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Each row is wrapped in its own try. The catch also calls moveToNext, so
                        // a failing row is skipped and the loop still reaches isAfterLast.
                        try {
                            int id = cursor.getInt(0);

                            String title = cursor.getString(cursor.getColumnIndex("urduTitle"));

                            int columnIndex = cursor.getColumnIndex("urdu");
                            String dua_text = columnIndex == -1 ? "" : cursor.getString(columnIndex);

                            String reference = "";
                            if (mode != 0) {
                                reference = cursor.getString(cursor.getColumnIndex("urduReference"));
                            }

                            Dua dua = new Dua(title, dua_text, reference, id, mode);
                            duas.add(dua);

                            cursor.moveToNext();
                        } catch (Exception e) {
                            // errors while reading a row are ignored
                            cursor.moveToNext();
                        }
                    }
                }
                break;
            case 9:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("farsiTitle"));

                        int columnIndex = cursor.getColumnIndex("farsi");
                        String dua_text = columnIndex == -1 ? "" : cursor.getString(columnIndex);

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("farsiReference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
            // Any unlisted language value falls back to the English columns, exactly as case 0
            // does.
            default:
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);

                        String title = cursor.getString(cursor.getColumnIndex("Title"));

                        String dua_text = cursor.getString(cursor.getColumnIndex("English"));

                        String reference = "";
                        if (mode != 0) {
                            reference = cursor.getString(cursor.getColumnIndex("Reference"));
                        }

                        Dua dua = new Dua(title, dua_text, reference, id, mode);
                        duas.add(dua);

                        cursor.moveToNext();
                    }
                }
                break;
        }

        // Only the cursor is closed. The static database stays open for later calls.
        cursor.close();

        // No row matched, for example when the stored id is no longer in the table: no dua is
        // returned and no id is saved.
        if (duas.isEmpty()) {
            return null;
        }

        // Saves the picked row's id under the key for its mode.
        if (mode == 0) {
            // Concatenating with "" turns the int into its decimal string, such as 17 becoming
            // "17", which the query above turns into "017".
            String duaId = "" + duas.get(0).id;
            appSettings.putStringPref("randomDua40", duaId);

        } else {
            String duaId = "" + duas.get(0).id;
            appSettings.putStringPref("randomDua100", duaId);
        }

        // If several rows matched, only the first is returned, but the whole list remains in the
        // duas field.
        return duas.get(0);

    }
}
