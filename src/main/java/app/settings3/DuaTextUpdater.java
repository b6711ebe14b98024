/*
 * Refreshes the translated text in the app's installed SQLite database from a database bundled in
 * the APK assets, once for each value of ASSET_VERSION. refreshInBackground starts a thread that
 * holds the class lock and compares a version stored in SharedPreferences. If a refresh is needed,
 * it copies the asset database into the cache directory and opens it read-only, and opens the
 * installed database read-write. It then calls addMissingColumns, followed by copyTextColumns for
 * tbl_data and tbl_prophetDuas. readColumns is the shared schema helper: it maps lowercase column
 * names to their stored spelling so all name matching ignores case. The version is saved only
 * after both table copies return without throwing, so any failure leaves it unchanged and a later
 * call tries again.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DuaTextUpdater {

    /**
     * Name of the bundled database inside the APK assets. SQLiteDatabase opens file paths rather
     * than asset streams, so refreshInBackground first copies this file into the cache directory.
     */
    private static final String ASSET_DB = "IslamicDuasDB1.sqlite";

    /**
     * The refresh runs only while the stored value is below this number. Raising it makes the next
     * call to refreshInBackground run one more full refresh.
     */
    static final int ASSET_VERSION = 45;

    private static final String PREFS = "dua_text_assets";

    /**
     * Read with a default of 0, so on a fresh install any positive ASSET_VERSION triggers a
     * refresh.
     */
    private static final String KEY_ASSET_VERSION = "dua_text_version";

    /**
     * Holds lowercase names because copyTextColumns lowercases each requested column before
     * checking this set. "DuaID" therefore matches "duaid" and is never placed in a SET clause,
     * even if a column list names it; it is used only as the WHERE key.
     */
    public static final HashSet<String> protectedColumns = new HashSet<String>(
            Arrays.asList("duaid", "isfavorite", "ispurchased"));

    /**
     * Columns copied for tbl_data, four per language, in the order they appear in the UPDATE. Case
     * does not matter, and a name that is missing from either database is dropped rather than
     * failing.
     */
    public static final List<String> dataColumns = Arrays.asList(
            "Title", "English", "Context", "Commentary",
            "arabicTitle", "Arabic", "arabicContext", "arabicCommentary",
            "malayTitle", "Malay", "malayContext", "malayCommentary",
            "indoTitle", "indo", "indoContext", "indoCommentary",
            "russianTitle", "russian", "russianContext", "russianCommentary",
            "frenchTitle", "french", "frenchContext", "frenchCommentary",
            "urduTitle", "urdu", "urduContext", "urduCommentary",
            "banglaTitle", "bangla", "banglaContext", "banglaCommentary",
            "turkishTitle", "turkish", "turkishContext", "turkishCommentary",
            "farsiTitle", "farsi", "farsiContext", "farsiCommentary",
            "germanTitle", "german", "germanContext", "germanCommentary",
            "italianTitle", "italian", "italianContext", "italianCommentary",
            "spanishTitle", "spanish", "spanishContext", "spanishCommentary",
            "portugueseTitle", "portuguese", "portugueseContext",
            "portugueseCommentary",
            "dutchTitle", "dutch", "dutchContext", "dutchCommentary",
            "azerbaijaniTitle", "azerbaijani", "azerbaijaniContext",
            "azerbaijaniCommentary",
            "bosnianTitle", "bosnian", "bosnianContext", "bosnianCommentary",
            "uzbekTitle", "uzbek", "uzbekContext", "uzbekCommentary",
            "ukrainianTitle", "ukrainian", "ukrainianContext",
            "ukrainianCommentary",
            "japaneseTitle", "japanese", "japaneseContext", "japaneseCommentary",
            "koreanTitle", "korean", "koreanContext", "koreanCommentary",
            "thaiTitle", "thai", "thaiContext", "thaiCommentary",
            "filipinoTitle", "filipino", "filipinoContext", "filipinoCommentary",
            "chineseTitle", "chinese", "chineseContext", "chineseCommentary",
            "romanianTitle", "romanian", "romanianContext", "romanianCommentary",
            "polishTitle", "polish", "polishContext", "polishCommentary",
            "hindiTitle", "hindi", "hindiContext", "hindiCommentary",
            "malayalamTitle", "malayalam", "malayalamContext",
            "malayalamCommentary",
            "hausaTitle", "hausa", "hausaContext", "hausaCommentary",
            "swahiliTitle", "swahili", "swahiliContext", "swahiliCommentary",
            "tamilTitle", "tamil", "tamilContext", "tamilCommentary",
            "teluguTitle", "telugu", "teluguContext", "teluguCommentary",
            "kannadaTitle", "kannada", "kannadaContext", "kannadaCommentary");

    /**
     * Columns copied for tbl_prophetDuas, using Reference and Notes in place of Context and
     * Commentary, plus two extra trailing columns. Names such as "Indo" are matched
     * case-insensitively against the real schema.
     */
    public static final List<String> prophetColumns = Arrays.asList(
            "Title", "English", "Reference", "Notes",
            "arabicTitle", "Arabic", "arabicReference", "arabicNotes",
            "malayTitle", "Malay", "malayReference", "malayNotes",
            "indoTitle", "Indo", "indoReference", "indoNotes",
            "russianTitle", "russian", "russianReference", "russianNotes",
            "frenchTitle", "french", "frenchReference", "frenchNotes",
            "urduTitle", "urdu", "urduReference", "urduNotes",
            "banglaTitle", "bangla", "banglaReference", "banglaNotes",
            "turkishTitle", "turkish", "turkishReference", "turkishNotes",
            "farsiTitle", "farsi", "farsiReference", "farsiNotes",
            "germanTitle", "german", "germanReference", "germanNotes",
            "italianTitle", "italian", "italianReference", "italianNotes",
            "spanishTitle", "spanish", "spanishReference", "spanishNotes",
            "portugueseTitle", "portuguese", "portugueseReference",
            "portugueseNotes",
            "dutchTitle", "dutch", "dutchReference", "dutchNotes",
            "azerbaijaniTitle", "azerbaijani", "azerbaijaniReference",
            "azerbaijaniNotes",
            "bosnianTitle", "bosnian", "bosnianReference", "bosnianNotes",
            "uzbekTitle", "uzbek", "uzbekReference", "uzbekNotes",
            "ukrainianTitle", "ukrainian", "ukrainianReference",
            "ukrainianNotes",
            "japaneseTitle", "japanese", "japaneseReference", "japaneseNotes",
            "koreanTitle", "korean", "koreanReference", "koreanNotes",
            "thaiTitle", "thai", "thaiReference", "thaiNotes",
            "filipinoTitle", "filipino", "filipinoReference", "filipinoNotes",
            "chineseTitle", "chinese", "chineseReference", "chineseNotes",
            "romanianTitle", "romanian", "romanianReference", "romanianNotes",
            "polishTitle", "polish", "polishReference", "polishNotes",
            "hindiTitle", "hindi", "hindiReference", "hindiNotes",
            "malayalamTitle", "malayalam", "malayalamReference",
            "malayalamNotes",
            "hausaTitle", "hausa", "hausaReference", "hausaNotes",
            "swahiliTitle", "swahili", "swahiliReference", "swahiliNotes",
            "tamilTitle", "tamil", "tamilReference", "tamilNotes",
            "teluguTitle", "telugu", "teluguReference", "teluguNotes",
            "kannadaTitle", "kannada", "kannadaReference", "kannadaNotes",
            "ArabicSharing", "Transliteration");

    /**
     * Adds every listed column that the installed database lacks, so copyTextColumns finds the
     * column in both schemas and fills it. Each table's schema is read once and then kept up to
     * date in memory as columns are added.
     */
    public static void addMissingColumns(SQLiteDatabase installed) {
        // Pairs of {table, column}. Only the languages from german onward appear here; an earlier
        // language column missing from the installed table is not added, and copyTextColumns then
        // skips it.
        String[][] newColumns = {
                {"tbl_data", "germanTitle"}, {"tbl_data", "german"},
                {"tbl_data", "germanContext"}, {"tbl_data", "germanCommentary"},
                {"tbl_prophetDuas", "germanTitle"}, {"tbl_prophetDuas", "german"},
                {"tbl_prophetDuas", "germanReference"}, {"tbl_prophetDuas", "germanNotes"},
                {"tbl_data", "italianTitle"}, {"tbl_data", "italian"},
                {"tbl_data", "italianContext"}, {"tbl_data", "italianCommentary"},
                {"tbl_prophetDuas", "italianTitle"}, {"tbl_prophetDuas", "italian"},
                {"tbl_prophetDuas", "italianReference"}, {"tbl_prophetDuas", "italianNotes"},
                {"tbl_data", "spanishTitle"}, {"tbl_data", "spanish"},
                {"tbl_data", "spanishContext"}, {"tbl_data", "spanishCommentary"},
                {"tbl_prophetDuas", "spanishTitle"}, {"tbl_prophetDuas", "spanish"},
                {"tbl_prophetDuas", "spanishReference"}, {"tbl_prophetDuas", "spanishNotes"},
                {"tbl_data", "portugueseTitle"}, {"tbl_data", "portuguese"},
                {"tbl_data", "portugueseContext"}, {"tbl_data", "portugueseCommentary"},
                {"tbl_prophetDuas", "portugueseTitle"}, {"tbl_prophetDuas", "portuguese"},
                {"tbl_prophetDuas", "portugueseReference"}, {"tbl_prophetDuas", "portugueseNotes"},
                {"tbl_data", "dutchTitle"}, {"tbl_data", "dutch"},
                {"tbl_data", "dutchContext"}, {"tbl_data", "dutchCommentary"},
                {"tbl_prophetDuas", "dutchTitle"}, {"tbl_prophetDuas", "dutch"},
                {"tbl_prophetDuas", "dutchReference"}, {"tbl_prophetDuas", "dutchNotes"},
                {"tbl_data", "azerbaijaniTitle"}, {"tbl_data", "azerbaijani"},
                {"tbl_data", "azerbaijaniContext"}, {"tbl_data", "azerbaijaniCommentary"},
                {"tbl_prophetDuas", "azerbaijaniTitle"}, {"tbl_prophetDuas", "azerbaijani"},
                {"tbl_prophetDuas", "azerbaijaniReference"}, {"tbl_prophetDuas", "azerbaijaniNotes"},
                {"tbl_data", "bosnianTitle"}, {"tbl_data", "bosnian"},
                {"tbl_data", "bosnianContext"}, {"tbl_data", "bosnianCommentary"},
                {"tbl_prophetDuas", "bosnianTitle"}, {"tbl_prophetDuas", "bosnian"},
                {"tbl_prophetDuas", "bosnianReference"}, {"tbl_prophetDuas", "bosnianNotes"},
                {"tbl_data", "uzbekTitle"}, {"tbl_data", "uzbek"},
                {"tbl_data", "uzbekContext"}, {"tbl_data", "uzbekCommentary"},
                {"tbl_prophetDuas", "uzbekTitle"}, {"tbl_prophetDuas", "uzbek"},
                {"tbl_prophetDuas", "uzbekReference"}, {"tbl_prophetDuas", "uzbekNotes"},
                {"tbl_data", "ukrainianTitle"}, {"tbl_data", "ukrainian"},
                {"tbl_data", "ukrainianContext"}, {"tbl_data", "ukrainianCommentary"},
                {"tbl_prophetDuas", "ukrainianTitle"}, {"tbl_prophetDuas", "ukrainian"},
                {"tbl_prophetDuas", "ukrainianReference"}, {"tbl_prophetDuas", "ukrainianNotes"},
                {"tbl_data", "japaneseTitle"}, {"tbl_data", "japanese"},
                {"tbl_data", "japaneseContext"}, {"tbl_data", "japaneseCommentary"},
                {"tbl_prophetDuas", "japaneseTitle"}, {"tbl_prophetDuas", "japanese"},
                {"tbl_prophetDuas", "japaneseReference"}, {"tbl_prophetDuas", "japaneseNotes"},
                {"tbl_data", "koreanTitle"}, {"tbl_data", "korean"},
                {"tbl_data", "koreanContext"}, {"tbl_data", "koreanCommentary"},
                {"tbl_prophetDuas", "koreanTitle"}, {"tbl_prophetDuas", "korean"},
                {"tbl_prophetDuas", "koreanReference"}, {"tbl_prophetDuas", "koreanNotes"},
                {"tbl_data", "thaiTitle"}, {"tbl_data", "thai"},
                {"tbl_data", "thaiContext"}, {"tbl_data", "thaiCommentary"},
                {"tbl_prophetDuas", "thaiTitle"}, {"tbl_prophetDuas", "thai"},
                {"tbl_prophetDuas", "thaiReference"}, {"tbl_prophetDuas", "thaiNotes"},
                {"tbl_data", "filipinoTitle"}, {"tbl_data", "filipino"},
                {"tbl_data", "filipinoContext"}, {"tbl_data", "filipinoCommentary"},
                {"tbl_prophetDuas", "filipinoTitle"}, {"tbl_prophetDuas", "filipino"},
                {"tbl_prophetDuas", "filipinoReference"}, {"tbl_prophetDuas", "filipinoNotes"},
                {"tbl_data", "chineseTitle"}, {"tbl_data", "chinese"},
                {"tbl_data", "chineseContext"}, {"tbl_data", "chineseCommentary"},
                {"tbl_prophetDuas", "chineseTitle"}, {"tbl_prophetDuas", "chinese"},
                {"tbl_prophetDuas", "chineseReference"}, {"tbl_prophetDuas", "chineseNotes"},
                {"tbl_data", "romanianTitle"}, {"tbl_data", "romanian"},
                {"tbl_data", "romanianContext"}, {"tbl_data", "romanianCommentary"},
                {"tbl_prophetDuas", "romanianTitle"}, {"tbl_prophetDuas", "romanian"},
                {"tbl_prophetDuas", "romanianReference"}, {"tbl_prophetDuas", "romanianNotes"},
                {"tbl_data", "polishTitle"}, {"tbl_data", "polish"},
                {"tbl_data", "polishContext"}, {"tbl_data", "polishCommentary"},
                {"tbl_prophetDuas", "polishTitle"}, {"tbl_prophetDuas", "polish"},
                {"tbl_prophetDuas", "polishReference"}, {"tbl_prophetDuas", "polishNotes"},
                {"tbl_data", "hindiTitle"}, {"tbl_data", "hindi"},
                {"tbl_data", "hindiContext"}, {"tbl_data", "hindiCommentary"},
                {"tbl_prophetDuas", "hindiTitle"}, {"tbl_prophetDuas", "hindi"},
                {"tbl_prophetDuas", "hindiReference"}, {"tbl_prophetDuas", "hindiNotes"},
                {"tbl_data", "malayalamTitle"}, {"tbl_data", "malayalam"},
                {"tbl_data", "malayalamContext"}, {"tbl_data", "malayalamCommentary"},
                {"tbl_prophetDuas", "malayalamTitle"}, {"tbl_prophetDuas", "malayalam"},
                {"tbl_prophetDuas", "malayalamReference"}, {"tbl_prophetDuas", "malayalamNotes"},
                {"tbl_data", "hausaTitle"}, {"tbl_data", "hausa"},
                {"tbl_data", "hausaContext"}, {"tbl_data", "hausaCommentary"},
                {"tbl_prophetDuas", "hausaTitle"}, {"tbl_prophetDuas", "hausa"},
                {"tbl_prophetDuas", "hausaReference"}, {"tbl_prophetDuas", "hausaNotes"},
                {"tbl_data", "swahiliTitle"}, {"tbl_data", "swahili"},
                {"tbl_data", "swahiliContext"}, {"tbl_data", "swahiliCommentary"},
                {"tbl_prophetDuas", "swahiliTitle"}, {"tbl_prophetDuas", "swahili"},
                {"tbl_prophetDuas", "swahiliReference"}, {"tbl_prophetDuas", "swahiliNotes"},
                {"tbl_data", "tamilTitle"}, {"tbl_data", "tamil"},
                {"tbl_data", "tamilContext"}, {"tbl_data", "tamilCommentary"},
                {"tbl_prophetDuas", "tamilTitle"}, {"tbl_prophetDuas", "tamil"},
                {"tbl_prophetDuas", "tamilReference"}, {"tbl_prophetDuas", "tamilNotes"},
                {"tbl_data", "teluguTitle"}, {"tbl_data", "telugu"},
                {"tbl_data", "teluguContext"}, {"tbl_data", "teluguCommentary"},
                {"tbl_prophetDuas", "teluguTitle"}, {"tbl_prophetDuas", "telugu"},
                {"tbl_prophetDuas", "teluguReference"}, {"tbl_prophetDuas", "teluguNotes"},
                {"tbl_data", "kannadaTitle"}, {"tbl_data", "kannada"},
                {"tbl_data", "kannadaContext"}, {"tbl_data", "kannadaCommentary"},
                {"tbl_prophetDuas", "kannadaTitle"}, {"tbl_prophetDuas", "kannada"},
                {"tbl_prophetDuas", "kannadaReference"}, {"tbl_prophetDuas", "kannadaNotes"}
        };

        HashMap<String, Map<String, String>> present = new HashMap<String, Map<String, String>>();

        for (String[] nc : newColumns) {
            Map<String, String> cols = present.get(nc[0]);
            if (cols == null) {
                cols = readColumns(installed, nc[0]);
                present.put(nc[0], cols);
            }

            // skip tables that have no columns, and columns already present
            if (cols.isEmpty() || cols.containsKey(nc[1].toLowerCase(Locale.ROOT))) {
                continue;
            }

            installed.execSQL("ALTER TABLE " + nc[0] + " ADD " + nc[1] + " TEXT");
            // Records the new column in the cached map. A repeated pair later in the array is then
            // skipped instead of running an ALTER that SQLite would reject as a duplicate column.
            cols.put(nc[1].toLowerCase(Locale.ROOT), nc[1]);
        }
    }

    /**
     * Returns a map from each column's lowercase name to its spelling in the schema, and an empty
     * map for a table that does not exist. Any query failure is logged and rethrown unchecked, so
     * it reaches the catch in refreshInBackground and blocks the version from being saved.
     */
    public static HashMap<String, String> readColumns(SQLiteDatabase db, String table) {
        HashMap<String, String> cols = new HashMap<String, String>();
        Cursor c = null;

        try {
            c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            int nameIndex = c.getColumnIndex("name");

            while (c.moveToNext()) {
                String name = c.getString(nameIndex);
                // SQLite treats column names case-insensitively, so two columns cannot collide on
                // the lowercase key.
                cols.put(name.toLowerCase(Locale.ROOT), name);
            }
        } catch (Exception e) {
            android.util.Log.e("DuaContentText", "columnsOf " + table + ": " + e);
            throw new RuntimeException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return cols;
    }

    /**
     * Overwrites the listed columns of existing rows in the installed table with the asset's
     * values, matching rows by DuaID, all in one transaction. Rows are never inserted or deleted.
     * An asset row whose DuaID is not in the installed table updates nothing, and installed rows
     * absent from the asset keep their text.
     */
    public static void copyTextColumns(SQLiteDatabase asset, SQLiteDatabase installed,
                                       String table, List<String> columns) {
        Map<String, String> assetCols = readColumns(asset, table);
        Map<String, String> installedCols = readColumns(installed, table);

        List<String> cols = new java.util.ArrayList<String>();
        for (String col : columns) {
            String key = col.toLowerCase(Locale.ROOT);

            // The protected check runs before the presence check, so a protected name is logged
            // and skipped even when both schemas contain it.
            if (protectedColumns.contains(key)) {
                android.util.Log.e("DuaContentText", table + ": refusing to write " + col);
                continue;
            }

            // A column is kept only if both databases have it, and the installed spelling is used.
            // For example, "Indo" in prophetColumns becomes key "indo", and if the installed table
            // stores "indo" that spelling goes into the SQL.
            if (assetCols.containsKey(key) && installedCols.containsKey(key)) {
                cols.add(installedCols.get(key));
            }
        }

        String id = "DuaID".toLowerCase(Locale.ROOT);
        // Returns without writing when no column survives the filtering or when either side lacks
        // DuaID, because rows could not be matched without it.
        if (cols.isEmpty() || !installedCols.containsKey(id) || !assetCols.containsKey(id)) {
            android.util.Log.e("DuaContentText", table + ": no shared text columns, nothing done");
            return;
        }

        // Both statements list the columns in the same order, with DuaID first in the SELECT and
        // last in the UPDATE. With cols {Title, English}, the SELECT is "SELECT DuaID, Title,
        // English FROM tbl_data" and the UPDATE is "UPDATE tbl_data SET Title = ?, English = ?
        // WHERE DuaID = ?". So cursor index i+1 feeds placeholder i, and index 0 feeds the last
        // placeholder.
        StringBuilder select = new StringBuilder("SELECT DuaID");
        StringBuilder update = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < cols.size(); i++) {
            select.append(", ").append(cols.get(i));
            update.append(i == 0 ? "" : ", ").append(cols.get(i)).append(" = ?");
        }
        select.append(" FROM ").append(table);
        update.append(" WHERE DuaID = ?");

        Cursor c = null;
        try {
            c = asset.rawQuery(select.toString(), null);
            // Every row update commits together or not at all. A half-applied refresh cannot leave
            // the installed text partly old and partly new.
            installed.beginTransaction();

            try {
                while (c.moveToNext()) {
                    Object[] args = new Object[cols.size() + 1];
                    for (int i = 0; i < cols.size(); i++) {
                        // A null in the asset stays null in the installed row, and any other value
                        // is bound as its string form.
                        args[i] = c.isNull(i + 1) ? null : c.getString(i + 1);
                    }
                    // DuaID is bound as text in the final slot, matching the WHERE placeholder.
                    args[cols.size()] = c.getString(0);
                    installed.execSQL(update.toString(), args);
                }
                // Reached only if every update succeeded. If execSQL throws, this is skipped and
                // endTransaction rolls back all updates made so far.
                installed.setTransactionSuccessful();
            } finally {
                installed.endTransaction();
            }
        } finally {
            // The cursor is closed even when the update loop fails, and any exception from close
            // is swallowed so it does not replace the original one.
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Returns at once and does all the work on a thread named "dua-text-refresh". Only the
     * application context is kept, so the thread does not hold on to the caller's context.
     */
    public static void refreshInBackground(Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                // The class lock serializes overlapping calls. A second thread waits, then reads
                // the version that the first thread saved with apply, which updates the in-memory
                // preferences immediately, and returns.
                synchronized (DuaTextUpdater.class) {
                    try {
                        SharedPreferences prefs = appContext.getSharedPreferences(
                                PREFS, Context.MODE_PRIVATE);
                        if (prefs.getInt(KEY_ASSET_VERSION, 0) >= ASSET_VERSION) {
                            return;
                        }

                        //only an existing, non-empty installed database is refreshed
                        File installedDb = appContext.getDatabasePath("IslamicDuasDB.sqlite");
                        // The refresh never creates the installed database. Returning here leaves
                        // the version unsaved, so a later call runs once the file exists and has
                        // content.
                        if (!installedDb.exists() || installedDb.length() == 0) {
                            return;
                        }

                        // A fixed cache file name: each run overwrites it, and the finally below
                        // deletes it.
                        File tmp = new File(appContext.getCacheDir(), "dua_text_source.sqlite");
                        InputStream is = null;
                        OutputStream os = null;
                        SQLiteDatabase asset = null;
                        SQLiteDatabase installed = null;
                        try {
                            //copy the bundled database to the cache directory
                            try {
                                is = appContext.getAssets().open(ASSET_DB);
                                os = new FileOutputStream(tmp);
                                // Copies the asset in 8 KB chunks until read signals end of
                                // stream.
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = is.read(buffer)) > 0) {
                                    os.write(buffer, 0, n);
                                }
                                os.flush();
                            } finally {
                                if (os != null) {
                                    try {
                                        os.close();
                                    } catch (Exception ignored) {}
                                }
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (Exception ignored) {}
                                }
                            }

                            // Opened read-only, since it serves only as the source of the SELECT.
                            asset = SQLiteDatabase.openDatabase(
                                    tmp.getPath(), null, SQLiteDatabase.OPEN_READONLY);

                            //and the real one
                            installed = SQLiteDatabase.openDatabase(
                                    installedDb.getPath(), null, SQLiteDatabase.OPEN_READWRITE);

                            // Must run before the copies, because copyTextColumns reads the
                            // installed schema itself and copies only columns that already exist
                            // there.
                            addMissingColumns(installed);

                            // The two tables are copied in separate transactions. If
                            // tbl_prophetDuas fails after tbl_data has committed, the version
                            // stays unsaved and the next run copies both again.
                            copyTextColumns(asset, installed, "tbl_data", dataColumns);
                            copyTextColumns(asset, installed, "tbl_prophetDuas", prophetColumns);

                            //done, mark this asset as applied
                            prefs.edit().putInt(KEY_ASSET_VERSION, ASSET_VERSION).apply();
                        } finally {
                            // Both databases are closed and the cache copy is removed on success
                            // and on failure alike. Any exception from close is swallowed so it
                            // does not hide the error that caused the exit.
                            if (asset != null) {
                                try {
                                    asset.close();
                                } catch (Exception ignored) {}
                            }
                            if (installed != null) {
                                try {
                                    installed.close();
                                } catch (Exception ignored) {}
                            }
                            tmp.delete();
                        }
                    } catch (Exception e) {
                        // Any Exception from the copy, the schema reads or the updates ends up
                        // here. Because the version was not saved, the next call repeats the whole
                        // refresh.
                        android.util.Log.e("DuaContentText", "refresh failed, will retry: " + e);
                    }
                }
            }
        }, "dua-text-refresh").start();
    }
}
