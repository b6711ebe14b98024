/*
 * Puts the bundled SQLite files from the app assets into the app's database folder and keeps the
 * tasbih database current. copyDbIfMissing asks isTableReady whether the existing file opens and
 * holds a probe table, and only when it does not, copyAssetToFile overwrites it from the asset of
 * the same name. checkTasbihDb runs that copy first, then opens the file read-write, adds any
 * missing meaning column listed by TasbihDatabase, and applies fixTasbihText. copyQuoteDbs,
 * copyDuasDb and checkTasbihDb log a failed copy or update rather than throwing it.
 */
package app.settings3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.storage.TasbihDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the databases bundled in the app assets into the app's database folder and patches the
 * bundled lansalor rows in place.
 */
public final class BundledDbs {

    /**
     * Each name is both the asset path and the file name under Context.getDatabasePath, so the
     * copy lands where the app later opens it.
     */
    public static final String DB_MINE = "TasbihDB.sqlite";

    public static final String DB_QUOTE = "QuoteDB.sqlite";
    public static final String DB_VERSE = "VerseList2.sqlite";
    public static final String DB_DVERSE = "boxes.sqlite";

    public static final String DB_DUAS = "IslamicDuasDB.sqlite";

    // column, tasbihTitleId, bundled text, corrected text
    public static final String[][] tasbihMeanings = {
            {"tasbihurduMeaning", "3",
                    "\u0627\u0644\u0644\u06c1 \u06a9\u0627 \u0634\u06a9\u0631\u06c1\u06d2",
                    "\u0633\u0628 \u062a\u0639\u0631\u06cc\u0641\u06cc\u06ba \u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0644\u06cc\u06d2 \u06c1\u06cc\u06ba"},
            {"tasbihfarsiMeaning", "8",
                    "\u062e\u062f\u0627\u0648\u0646\u062f \u067e\u0627\u06a9 \u0648 \u0645\u0646\u0632\u0647 \u0627\u0633\u062a\u060c \u0634\u06a9\u0631 \u0627\u0648 \u0631\u0627 \u0628\u0648\u062f.",
                    "\u062e\u062f\u0627\u0648\u0646\u062f \u067e\u0627\u06a9 \u0648 \u0645\u0646\u0632\u0647 \u0627\u0633\u062a \u0648 \u0633\u062a\u0627\u06cc\u0634 \u0627\u0632 \u0622\u0646\u0650 \u0627\u0648\u0633\u062a."},
            {"tasbihturkishMeaning", "6", "All\u00e2h\u2019tan af ve ma\u011ffiret dilerim",
                    "Allah\u2019tan af ve ma\u011ffiret dilerim"},
            {"tasbihturkishMeaning", "9", "Y\u00fcce Al\u00adlah'\u0131 tenzih ederim",
                    "Y\u00fcce Allah'\u0131 tenzih ederim"},
            {"tasbihfrenchMeaning", "1", "Il n\u2019y a pas d\u2019autres dieux qu\u2019Allah",
                    "Il n\u2019y a de divinit\u00e9 qu\u2019Allah"},
            {"tasbihfrenchMeaning", "4", "Louange \u00e0 Allah seigneur des mondes",
                    "Louange \u00e0 Allah, Seigneur des mondes"},
            {"tasbihfrenchMeaning", "8", "Louange \u00e0 Allah le tr\u00e8s lou\u00e9",
                    "Gloire et louange \u00e0 Allah"},
            {"tasbihrussianMeaning", "1",
                    "\u041d\u0435\u0442 \u0411\u043e\u0433\u0430, \u043a\u0440\u043e\u043c\u0435 \u0410\u043b\u043b\u0430\u0445\u0430",
                    "\u041d\u0435\u0442 \u0431\u043e\u0436\u0435\u0441\u0442\u0432\u0430, \u043a\u0440\u043e\u043c\u0435 \u0410\u043b\u043b\u0430\u0445\u0430"},
            {"tasbihbanglaMeaning", "4",
                    "\u0995\u09c3\u09a4\u099c\u09cd\u099e\u09a4\u09be \u099c\u09be\u09a8\u09be\u0987 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0, \u09af\u09bf\u09a8\u09bf \u098f\u0987 \u09b8\u09c3\u09b7\u09cd\u099f\u09bf \u099c\u0997\u09a4\u09c7\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf\u09aa\u09be\u09b2\u0995",
                    "\u09b8\u0995\u09b2 \u09aa\u09cd\u09b0\u09b6\u0982\u09b8\u09be \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0, \u09af\u09bf\u09a8\u09bf \u09b8\u09c3\u09b7\u09cd\u099f\u09bf\u099c\u0997\u09a4\u09c7\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf\u09aa\u09be\u09b2\u0995"},
            {"tasbihbanglaMeaning", "7",
                    "\u0986\u09ae\u09bf \u0993\u0987 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u0995\u09be\u099b\u09c7 \u0995\u09cd\u09b7\u09ae\u09be \u099a\u09be\u0987, \u09af\u09bf\u09a8\u09bf \u099b\u09be\u09dc\u09be \u09aa\u09cd\u09b0\u0995\u09c3\u09a4\u09aa\u0995\u09cd\u09b7\u09c7 \u0995\u09cb\u09a8\u09cb \u09ae\u09be\u09ac\u09c1\u09a6 \u09a8\u09c7\u0987",
                    "\u0986\u09ae\u09bf \u09ae\u09b9\u09be\u09a8 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u0995\u09be\u099b\u09c7 \u0995\u09cd\u09b7\u09ae\u09be \u099a\u09be\u0987"},
    };

    /**
     * Applies each tasbihMeanings entry as one UPDATE with bound values, with the column name
     * spliced into the SQL from fix[0]. The WHERE clause matches only rows with userCreated = 0
     * whose column still equals the bundled text, so user-created and already corrected rows are
     * left alone, and running it again changes nothing. For the tasbihfrenchMeaning entry with
     * fix[1] = "4", only a non-user row whose tasbihTitleId matches "4" and that still holds
     * fix[2] becomes fix[3].
     */
    public static void fixTasbihText (SQLiteDatabase db) {
        for (String[] fix : tasbihMeanings) {
            // An install whose table lacks this column would make the UPDATE fail, so the entry is
            // skipped instead.
            if (!TasbihDatabase.hasColumn(db, fix[0])) {
                continue;
            }
            try {
                // only rewrites bundled rows that still hold the old text
                db.execSQL("UPDATE tblTasbih SET " + fix[0] + " = ? "
                        + "WHERE tasbihTitleId = ? AND userCreated = 0 AND " + fix[0] + " = ?",
                        new Object[]{fix[3], fix[1], fix[2]});
            } catch (Exception e) {
                // A failure is logged with its column and id, and the loop goes on, so one bad
                // entry does not stop the rest.
                Log.e("BundledDbs", "lansalor text fix " + fix[0] + "/" + fix[1] + " failed", e);
            }
        }
    }

    /**
     * Streams the asset into outFile in 8 KB chunks after creating any missing parent folders.
     * FileOutputStream truncates an existing file, so old contents are replaced rather than
     * appended to. An IOException from opening or writing reaches the caller after both streams
     * are closed, and a write that fails midway can leave a short file, which isTableReady later
     * rejects.
     */
    public static void copyAssetToFile (Context context, String assetName, File outFile) throws IOException {
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Close errors are swallowed so they cannot replace an exception already thrown from
            // the try block.
            if (out != null) try { out.close(); } catch (Exception e) { }
            if (in != null) try { in.close(); } catch (Exception e) { }
        }
    }

    /**
     * Static and synchronized, so concurrent calls take turns on the class lock and cannot copy
     * over the same file at once. The file is copied when it is missing, empty, cannot be opened
     * or lacks checkTable. Any exception is only logged.
     */
    synchronized public static void copyDbIfMissing (Context context, String assetName, String checkTable) {
        try {
            File dbFile = context.getDatabasePath(assetName);
            if (isTableReady(dbFile, checkTable)) {
                return; // all set
            }
            copyAssetToFile(context, assetName, dbFile);
        } catch (Exception e) {
            Log.e("BundledDbs", "could not copy " + assetName + ": " + e);
        }
    }

    public static void copyQuoteDbs (Context context) {
        copyDbIfMissing(context, DB_QUOTE, "tbl_verse");
        copyDbIfMissing(context, DB_VERSE, "tbl_verse");
        copyDbIfMissing(context, DB_DVERSE, "tbl_SyveTia");
    }

    public static void copyDuasDb (Context context) {
        copyDbIfMissing(context, DB_DUAS, "tbl_data");
    }

    /**
     * Runs the asset copy before opening the file, so a fresh install gets the bundled database
     * and then the same column and text updates as an existing one.
     */
    public static void checkTasbihDb (Context context) {
        copyDbIfMissing(context, DB_MINE, "tblTasbihData");
        SQLiteDatabase db = null;
        try {
            File dbFile = context.getDatabasePath(DB_MINE);
            // Nothing to patch when the copy left no file or an empty one.
            if (!dbFile.exists() || dbFile.length() == 0) {
                return;
            }
            // Opened read-write because both the column additions and the text fixes write to it.
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // add any new column that is missing in an already running install
            for (String column : TasbihDatabase.meaningColumns) {
                TasbihDatabase.addColumnIfMissing(db, column);
            }
            // correct known wrong meanings in the bundled rows
            fixTasbihText(db);
        } catch (Throwable t) {
            Log.e("BundledDbs", "could not check the lansalor schema", t);
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    // true only when the database opens and the table can be queried
    public static boolean isTableReady (File dbFile, String table) {
        // A missing or zero-length file is rejected before any open attempt, which makes the
        // caller copy the asset.
        if (dbFile == null || !dbFile.exists() || dbFile.length() == 0) {
            return false;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Opened read-only, so the probe itself never writes to the file it is judging.
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // COUNT(*) yields exactly one row whenever the table exists, even an empty one, so
            // moveToFirst is true. A missing table throws and lands in the catch. The table name
            // is spliced into the SQL unquoted.
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
            return (cursor != null && cursor.moveToFirst());
        } catch (Exception e) {
            // does not open or table is missing, so copy it again
            Log.e("BundledDbs", dbFile.getName() + " is not usable, will re-copy: " + e);
            return false;
        } finally {
            if (cursor != null) try { cursor.close(); } catch (Exception e) { }
            if (db != null) try { db.close(); } catch (Exception e) { }
        }
    }

}
