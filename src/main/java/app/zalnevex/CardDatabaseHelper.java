/*
 * Manages the SQLite card database and fills in translated card texts during a schema upgrade.
 * Construction copies a bundled asset database holding the translations into a second file in the
 * app's databases folder. When SQLiteOpenHelper upgrades the card file from version 1 to 2,
 * onUpgrade adds six text columns to eight card tables. It then has updateTableTexts copy each
 * table's texts from the second file into the card file, in one transaction per table. The static
 * handle set by onUpgrade is state that updateTableTexts reads, so it must be set first; progress
 * is recorded as a version string in ReminderSettings.
 */
package app.zalnevex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.settings.ReminderSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class CardDatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    public final ReminderSettings prefs;
    /**
     * Static, so every helper instance sees the handle most recently passed to onUpgrade, and it
     * stays null until an upgrade has run.
     */
    public static SQLiteDatabase database;

    /**
     * These three are replaced on each updateTableTexts call and closed in that call's finally
     * block, so they are not usable afterwards.
     */
    public Cursor textCursor;
    public Cursor cardNoCursor;
    public SQLiteStatement updateStatement;

    public CardDatabaseHelper(Context c) {
        // SQLiteOpenHelper compares this version number with the one stored in the file to decide
        // whether onCreate, onUpgrade or neither runs when the database is first opened.
        super(c, "IslamicGreetingCardDB.sqlite", null, 1);
        context = c;
        prefs = ReminderSettings.getInstance(context);
        try {
            // The IOException is swallowed, so if the asset is missing no source file exists, and
            // the later openDatabase in onUpgrade throws and fails the upgrade.
            copyTempDatabase();
        } catch (IOException ignored) {}
    }

    /**
     * Copies the bundled card database asset over the card file at a fixed path in the app's
     * databases folder, replacing it whole.
     */
    public final void copyDatabase() throws IOException {
        InputStream dataStream = context.getAssets().open("IslamicGreetingCardDB.sqlite");
        // The version marker is written after the asset opens but before any bytes are copied, so
        // it stays set even if the copy later fails.
        prefs.putString("CardDBVersion", "103");
        ReminderSettings.GetSetting();

        File destFolder = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!destFolder.exists()) {
            // mkdir creates only the last folder level, so the parent data folder must already
            // exist for the copy below to succeed.
            destFolder.mkdir();
        }

        OutputStream destStream = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicGreetingCardDB.sqlite");

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, so a short final chunk is not padded.
        while ((length = dataStream.read(buffer)) > 0) {
            destStream.write(buffer, 0, length);
        }
        destStream.flush();
        destStream.close();
        dataStream.close();
    }

    /**
     * Writes the translation asset to a separate file beside the card database. FileOutputStream
     * truncates, so each construction overwrites any earlier copy; onUpgrade reads this file and
     * deletes it after a successful upgrade.
     */
    public final void copyTempDatabase() throws IOException {
        InputStream dataStream = context.getAssets().open("IslamicGreetingCardDB1.sqlite");

        File destFolder = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!destFolder.exists()) {
            destFolder.mkdir();
        }

        OutputStream destStream = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicGreetingCardDB1.sqlite");

        byte[] buffer = new byte[1024];
        int length;
        while ((length = dataStream.read(buffer)) > 0) {
            destStream.write(buffer, 0, length);
        }
        destStream.flush();
        destStream.close();
        dataStream.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {}

    // Copies the translated texts of one table from db into the card database
    public final void updateTableTexts(SQLiteDatabase db, String tableName) {
        ArrayList<HashMap> cardNoList = new ArrayList<>();
        ArrayList<HashMap> txtsList = new ArrayList<>();

        // Card numbers come from the target handle and texts from db, both sorted ascending by
        // card number so the two lists can be paired by position.
        cardNoCursor = database.rawQuery("select `Card No.` from "+tableName+" order by `Card No.` ASC", null);

        // Only in tbl_allahSwt is the source's Bangla column spelled with a capital B; every other
        // table uses banglaText.
        if (tableName.equals("tbl_allahSwt")) {
            textCursor = db.rawQuery("select `Card No.`,BanglaText,turkishText,frenchText,russianText,urduText,farsiText from "+tableName+" order by `Card No.` ASC", null);
        } else {
            textCursor = db.rawQuery("select `Card No.`,banglaText,turkishText,frenchText,russianText,urduText,farsiText from "+tableName+" order by `Card No.` ASC", null);
        }

        // A null or empty cursor leaves its list empty; getCount above zero ensures moveToFirst
        // lands on a row before the do-while reads it.
        if(cardNoCursor != null && cardNoCursor.getCount() > 0) {
            cardNoCursor.moveToFirst();
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put("CardNo", cardNoCursor.getString(0));
                cardNoList.add(map);
            } while (cardNoCursor.moveToNext());
        }

        if(textCursor  != null && textCursor.getCount() > 0) {
            textCursor.moveToFirst();
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put("CardNo", textCursor.getString(0));
                if (tableName.equals("tbl_allahSwt")) {
                    map.put("banglaText", textCursor.getString((textCursor.getColumnIndex("BanglaText"))));
                } else {
                    map.put("banglaText", textCursor.getString((textCursor.getColumnIndex("banglaText"))));
                }
                map.put("turkishText", textCursor.getString(textCursor.getColumnIndex("turkishText")));
                map.put("frenchText", textCursor.getString(textCursor.getColumnIndex("frenchText")));
                map.put("russianText", textCursor.getString(textCursor.getColumnIndex("russianText")));
                map.put("urduText", textCursor.getString(textCursor.getColumnIndex("urduText")));
                map.put("farsiText", textCursor.getString(textCursor.getColumnIndex("farsiText")));
                txtsList.add(map);
            } while (textCursor.moveToNext());
        }

        // All updates for this table commit together; if any throws, endTransaction in the finally
        // rolls back every row of this table.
        database.beginTransaction();
        try {

        // The target column is always lowercase banglaText, including for tbl_allahSwt, matching
        // the columns onUpgrade adds.
        String updateQuery = "UPDATE "+tableName+" SET banglaText = ?,"
                +"turkishText = ?,"
                +"frenchText = ?,"
                +"russianText = ?,"
                +"urduText = ?,"
                +"farsiText = ? where `Card No.` = ?";

        updateStatement = database.compileStatement(updateQuery);

        // Rows pair by index, and cardNoList needs at least as many entries as txtsList. Example:
        // target 1,2,3 and source 1,2 gives k=0 (1=1) and k=1 (2=2), both updated.
        for (int k=0; k<txtsList.size(); k++){
            // A row is written only when both lists hold the same card number at this index.
            // Example: target 1,2,3 and source 1,3 updates k=0 and skips k=1, which compares 2
            // with 3.
            if(cardNoList.get(k).get("CardNo").toString().equals(txtsList.get(k).get("CardNo").toString())) {
                // Every text value must be non-null here, because each is converted with toString
                // before it is bound.
                updateStatement.bindString(1, txtsList.get(k).get("banglaText").toString());
                updateStatement.bindString(2, txtsList.get(k).get("turkishText").toString());
                updateStatement.bindString(3, txtsList.get(k).get("frenchText").toString());
                updateStatement.bindString(4, txtsList.get(k).get("russianText").toString());
                updateStatement.bindString(5, txtsList.get(k).get("urduText").toString());
                updateStatement.bindString(6, txtsList.get(k).get("farsiText").toString());
                updateStatement.bindString(7, txtsList.get(k).get("CardNo").toString());
                updateStatement.execute();
            }
        }
        // Reached only after every matching row was executed; without it, endTransaction discards
        // the table's updates.
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The cursors and statement are closed whether the updates succeeded or threw.
            cardNoCursor.close();
            textCursor.close();
            updateStatement.close();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stores the helper's own handle on the card file in the static field.
        // updateTableTexts needs it set before it is called.
        database = db;

        // Only the 1 to 2 step does any work. Any other version pair just sets the handle.
        if(oldVersion == 1 && newVersion == 2) {
            // ALTER TABLE ADD fails on a column that already exists, so a partly upgraded file
            // throws here and the catch below fails the upgrade.
            try {
                database.execSQL("ALTER TABLE tbl_dawah ADD banglaText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_allahSwt ADD banglaText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_dua ADD banglaText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_eid ADD banglaText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_hadith ADD banglaText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_prophet ADD banglaText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_quran ADD banglaText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_ramadan ADD banglaText VARCHARL;");

                database.execSQL("ALTER TABLE tbl_dawah ADD turkishText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_allahSwt ADD turkishText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_dua ADD turkishText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_eid ADD turkishText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_hadith ADD turkishText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_prophet ADD turkishText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_quran ADD turkishText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_ramadan ADD turkishText VARCHARL;");

                database.execSQL("ALTER TABLE tbl_dawah ADD frenchText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_allahSwt ADD frenchText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_dua ADD frenchText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_eid ADD frenchText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_hadith ADD frenchText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_prophet ADD frenchText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_quran ADD frenchText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_ramadan ADD frenchText VARCHARL;");

                database.execSQL("ALTER TABLE tbl_dawah ADD russianText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_allahSwt ADD russianText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_dua ADD russianText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_eid ADD russianText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_hadith ADD russianText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_prophet ADD russianText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_quran ADD russianText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_ramadan ADD russianText VARCHARL;");

                database.execSQL("ALTER TABLE tbl_dawah ADD urduText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_allahSwt ADD urduText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_dua ADD urduText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_eid ADD urduText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_hadith ADD urduText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_prophet ADD urduText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_quran ADD urduText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_ramadan ADD urduText VARCHARL;");

                database.execSQL("ALTER TABLE tbl_dawah ADD farsiText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_allahSwt ADD farsiText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_dua ADD farsiText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_eid ADD farsiText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_hadith ADD farsiText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_prophet ADD farsiText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_quran ADD farsiText VARCHAR;");
                database.execSQL("ALTER TABLE tbl_ramadan ADD farsiText VARCHARL;");

                // The same eight tables that received the new columns, each filled from the source
                // copy in this order.
                String[] tableNameList = {
                        "tbl_allahSwt",
                        "tbl_dawah",
                        "tbl_dua",
                        "tbl_eid",
                        "tbl_hadith",
                        "tbl_prophet",
                        "tbl_quran",
                        "tbl_ramadan"};

                // The copy made in the constructor is the source of the translated texts.
                SQLiteDatabase sourceDb = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicGreetingCardDB1.sqlite", null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                // The inner finally closes the source file even when a table update throws.
                try {
                    for (int i=0; i<tableNameList.length; ++i) {
                        updateTableTexts(sourceDb, tableNameList[i]);
                        // Logs each table name after its texts have been copied.
                        Log.e("TABLE_LOOP",tableNameList[i]);
                    }
                } finally {
                    sourceDb.close();
                }

            } catch (Exception e) {
                // Rethrowing aborts the open; SQLiteOpenHelper runs onUpgrade in a transaction, so
                // the new version number is not recorded and the upgrade is attempted again on the
                // next open.
                throw new RuntimeException(e);
            }

            // Reached only when every table succeeded; on failure the exception above skips this,
            // so the source copy remains.
            context.deleteDatabase("IslamicGreetingCardDB1.sqlite");

            // Marks the card data version as 101 once the upgrade has finished.
            prefs.putString("CardDBVersion", "101");
            ReminderSettings.GetSetting();
        }
    }
}
