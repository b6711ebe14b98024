/*
 * Brings the text columns of two installed SQLite databases up to date from copies bundled as app
 * assets. refreshAll runs refreshDatabase once for the quote set and once for the hadith set. Each
 * run copies its asset into the cache directory and opens both files. It adds any missing extended
 * language columns to the installed tbl_verse, then overwrites the shared text columns row by row,
 * matched on an id column, inside one transaction. A per-type version number in SharedPreferences
 * is written only after success, so a run that fails or bails out is tried again on the next call.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class DailyContentText {

    /**
     * Language columns that refreshDatabase may add to the installed table when only the asset has
     * them; the two lists below also hold base columns that are never added.
     */
    public static final List<String> extendedColumns = Arrays.asList(
            "germantitle", "germandesc", "italiantitle", "italiandesc",
            "spanishtitle", "spanishdesc", "portuguesetitle", "portuguesedesc",
            "dutchtitle", "dutchdesc", "azerbaijanititle", "azerbaijanidesc",
            "bosniantitle", "bosniandesc", "uzbektitle", "uzbekdesc",
            "ukrainiantitle", "ukrainiandesc", "japanesetitle", "japanesedesc",
            "koreantitle", "koreandesc", "thaititle", "thaidesc",
            "filipinotitle", "filipinodesc", "chinesetitle", "chinesedesc",
            "romaniantitle", "romaniandesc", "polishtitle", "polishdesc",
            "hindititle", "hindidesc", "malayalamtitle", "malayalamdesc",
            "hausatitle", "hausadesc", "swahilititle", "swahilidesc",
            "tamiltitle", "tamildesc", "telugutitle", "telugudesc",
            "kannadatitle", "kannadadesc");

    public static final List<String> quoteColumns = Arrays.asList(
            "title", "desc", "arabictitle", "arabicdesc",
            "malaytitle", "malaydesc", "indotitle", "indodesc",
            "banglatitle", "bangladesc", "turkishtitle", "turkishdesc",
            "frenchtitle", "frenchdesc", "russiantitle", "russiandesc",
            "urdutitle", "urdudesc", "farsititle", "farsidesc",
            "germantitle", "germandesc", "italiantitle", "italiandesc",
            "spanishtitle", "spanishdesc", "portuguesetitle", "portuguesedesc",
            "dutchtitle", "dutchdesc", "azerbaijanititle", "azerbaijanidesc",
            "bosniantitle", "bosniandesc", "uzbektitle", "uzbekdesc",
            "ukrainiantitle", "ukrainiandesc", "japanesetitle", "japanesedesc",
            "koreantitle", "koreandesc", "thaititle", "thaidesc",
            "filipinotitle", "filipinodesc", "chinesetitle", "chinesedesc",
            "romaniantitle", "romaniandesc", "polishtitle", "polishdesc",
            "hindititle", "hindidesc", "malayalamtitle", "malayalamdesc",
            "hausatitle", "hausadesc", "swahilititle", "swahilidesc",
            "tamiltitle", "tamildesc", "telugutitle", "telugudesc",
            "kannadatitle", "kannadadesc");

    public static final List<String> hadithColumns = Arrays.asList(
            "title", "desc", "arabicTitle", "arabicDesc",
            "malaytitle", "malaydesc", "indotitle", "indodesc",
            "titleBangla", "bangladesc", "turkishtitle", "turkishdesc",
            "frenchtitle", "frenchdesc", "russiantitle", "russiandesc",
            "urdutitle", "urdudesc", "farsititle", "farsidesc",
            "germantitle", "germandesc", "italiantitle", "italiandesc",
            "spanishtitle", "spanishdesc", "portuguesetitle", "portuguesedesc",
            "dutchtitle", "dutchdesc", "azerbaijanititle", "azerbaijanidesc",
            "bosniantitle", "bosniandesc", "uzbektitle", "uzbekdesc",
            "ukrainiantitle", "ukrainiandesc", "japanesetitle", "japanesedesc",
            "koreantitle", "koreandesc", "thaititle", "thaidesc",
            "filipinotitle", "filipinodesc", "chinesetitle", "chinesedesc",
            "romaniantitle", "romaniandesc", "polishtitle", "polishdesc",
            "hindititle", "hindidesc", "malayalamtitle", "malayalamdesc",
            "hausatitle", "hausadesc", "swahilititle", "swahilidesc",
            "tamiltitle", "tamildesc", "telugutitle", "telugudesc",
            "kannadatitle", "kannadadesc");

    /**
     * Synchronized on the class, so two calls never copy into the same cache file at once.
     * refreshDatabase catches its own errors, so the hadith pass still runs when the quote pass
     * fails; this catch covers the preference lookup and anything else thrown here.
     */
    public static synchronized void refreshAll(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("daily_text_assets", Context.MODE_PRIVATE);
            refreshDatabase(context, prefs, "quote", "QuoteDB1.sqlite", "QuoteDB.sqlite", "VerseID", quoteColumns);
            refreshDatabase(context, prefs, "hadith", "VerseList2.sqlite", "VerseList2.sqlite", "verseID", hadithColumns);
        } catch (Exception e) {
            Log.e("DailyContentText", "refresh failed: " + e);
        }
    }

    // Copies the text columns of the bundled asset database into the installed one, once per text version.
    public static void refreshDatabase(Context context, SharedPreferences prefs, String type,
                                       String assetName, String databaseName, String idColumn, List<String> requestedColumns) {
        String versionKey = type + "_text_version";
        int currentVersion = 34;
        // A missing key reads as 0, so a fresh install always proceeds; once 34 is stored, the
        // method returns at once until currentVersion is raised.
        if (prefs.getInt(versionKey, 0) >= currentVersion) {
            return;
        }
        File realDatabase = context.getDatabasePath(databaseName);
        // Skips without storing the version, so the check repeats on the next call.
        if (!realDatabase.exists() || realDatabase.length() == 0) {
            return;
        }

        File asset = new File(context.getCacheDir(), "daily_text_" + type + ".sqlite");
        SQLiteDatabase source = null;
        SQLiteDatabase real = null;
        Cursor cursor = null;
        try {
            // Overwrites any leftover cache copy; the finally block deletes it on every exit path,
            // including the early return below.
            copyAsset(context, assetName, asset);
            source = SQLiteDatabase.openDatabase(asset.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            real = SQLiteDatabase.openDatabase(realDatabase.getPath(), null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> sourceColumns = getColumnNames(source);
            HashSet<String> realColumns = getColumnNames(real);
            for (String column : extendedColumns) {
                // Only extendedColumns are ever added; a missing base column such as title is just
                // left out of the copy. Added columns start as NULL until the update fills them.
                if (sourceColumns.contains(column) && !realColumns.contains(column)) {
                    real.execSQL("ALTER TABLE tbl_verse ADD " + column + " TEXT DEFAULT null");
                }
            }

            // Re-read so the columns just added count as present.
            realColumns = getColumnNames(real);
            ArrayList<String> columns = new ArrayList<>();
            for (String column : requestedColumns) {
                // Keeps the order of requestedColumns and takes only names both tables have; the
                // id column is checked here only on the installed side.
                if (realColumns.contains(column) && sourceColumns.contains(column)) {
                    columns.add(column);
                }
            }
            if (columns.isEmpty() || !realColumns.contains(idColumn)) {
                Log.e("DailyContentText", type + ": no shared text columns, nothing done");
                // Returning leaves the version unset, so this case is logged again on every call.
                return;
            }

            // For example, columns [title, desc] with id VerseID give "SELECT VerseID, title, desc
            // FROM tbl_verse" and "UPDATE tbl_verse SET title = ?, desc = ? WHERE VerseID = ?".
            StringBuilder selectSql = new StringBuilder("SELECT ").append(idColumn);
            StringBuilder updateSql = new StringBuilder("UPDATE tbl_verse SET ");
            for (int i = 0; i < columns.size(); i++) {
                selectSql.append(", ").append(columns.get(i));
                updateSql.append(i == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
            }
            selectSql.append(" FROM tbl_verse");
            updateSql.append(" WHERE ").append(idColumn).append(" = ?");

            cursor = source.rawQuery(selectSql.toString(), null);
            // One transaction for all rows: any exception skips setTransactionSuccessful, so
            // endTransaction rolls back every update and no half-updated table remains.
            real.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    Object[] args = new Object[columns.size() + 1];
                    // Column 0 of the cursor is the id, text columns follow it.
                    for (int i = 0; i < columns.size(); i++) {
                        int sourceIndex = i + 1;
                        // A NULL in the asset is written as NULL, replacing whatever text the
                        // installed row held.
                        args[i] = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                    }
                    // The id goes into the last slot to match the final placeholder in the WHERE
                    // clause; with two text columns, args is {title, desc, id}.
                    args[columns.size()] = cursor.getString(0);
                    // Asset rows whose id has no match in the installed table update nothing; no
                    // rows are inserted or deleted.
                    real.execSQL(updateSql.toString(), args);
                }
                real.setTransactionSuccessful();
            } finally {
                real.endTransaction();
            }
            // Reached only after the transaction commits, so the version records a completed copy.
            prefs.edit().putInt(versionKey, currentVersion).apply();
        } catch (Exception e) {
            Log.e("DailyContentText", type + ": refresh failed, will retry: " + e);
        } finally {
            try { if (cursor != null) cursor.close(); } catch (Exception ignored) {}
            try { if (source != null) source.close(); } catch (Exception ignored) {}
            try { if (real != null) real.close(); } catch (Exception ignored) {}
            asset.delete();
        }
    }

    public static HashSet<String> getColumnNames(SQLiteDatabase db) {
        HashSet<String> result = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(tbl_verse)", null);
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                result.add(cursor.getString(nameIndex));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    public static void copyAsset(Context context, String assetName, File output) throws IOException {
        InputStream input = null;
        OutputStream out = null;
        try {
            input = context.getAssets().open(assetName);
            out = new FileOutputStream(output);
            byte[] buffer = new byte[8192];
            int read;
            // Loops until read returns -1 at end of stream; the byte count, not the buffer length,
            // limits each write.
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            // Each close is guarded separately, so a failure closing the output still lets the
            // input be closed.
            try { if (out != null) out.close(); } catch (Exception ignored) {}
            try { if (input != null) input.close(); } catch (Exception ignored) {}
        }
    }
}
