/*
 * Backs up and restores which daily verse, hadith and quote items were shown and on which date.
 * Each kind lives in its own SQLite file with a tbl_verse table. Export turns the displayed rows
 * of each existing database into a flat JSON array of kind, id and date records. Restore marks
 * still-unshown rows as displayed from those records, but never for today or a later date, and
 * never on a date that already has a shown item locally.
 */
package app.settings3;

import dramerex.JoinAndToday;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DailyShownBackup {

    /**
     * Kinds in pass order for export and restoreAll. Any kind other than "verse" or "hadith" maps
     * to the quote database and its VerseID column.
     */
    public static final String[] KINDS = {"verse", "hadith", "quote"};

    public static JSONArray exportShown(Context context) {
        JSONArray out = new JSONArray();
        for (String kind : KINDS) {
            String dbName = "verse".equals(kind) ? "QuranDB.sqlite"
                    : "hadith".equals(kind) ? "VerseList2.sqlite" : "QuoteDB.sqlite";
            File db = context.getDatabasePath(dbName);
            if (!db.isFile()) continue;
            String idColumn = "quote".equals(kind) ? "VerseID" : "verseID";
            SQLiteDatabase sqLiteDatabase = null;
            Cursor cursor = null;
            try {
                sqLiteDatabase = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                cursor = sqLiteDatabase.rawQuery(
                        "SELECT " + idColumn + ", displayDate FROM tbl_verse WHERE CAST(isDisplayed AS INTEGER) = 1", null);
                while (cursor.moveToNext()) {
                    String date = DateKeyMigrator.normalizeDate(cursor.getString(1));
                    if (cursor.isNull(0) || date == null) continue;
                    JSONObject record = new JSONObject();
                    record.put("kind", kind);
                    record.put("id", cursor.getLong(0));
                    record.put("date", date);
                    out.put(record);
                }
            } catch (Throwable e) {
                Log.e("DailyShownBackup", "export " + kind, e);
            } finally {
                if (cursor != null) cursor.close();
                if (sqLiteDatabase != null) sqLiteDatabase.close();
            }
        }
        return out;
    }

    public static int restoreAll(Context context, JSONArray records) {
        int total = 0;
        // Each record's own "kind" field picks the pass, with ids read from "id" and dates from
        // "date". The passes are summed: 2 verses and 1 quote restored gives 3.
        for (String kind : KINDS) total += restoreRecords(context, kind, records, "id", null);
        return total;
    }

    public static int restoreKind(Context context, String kind, JSONArray records, String idField) {
        // Every record is treated as this kind but must carry isDisplayed equal to 1. Its date
        // comes from "displayDate" and its id from idField.
        return restoreRecords(context, kind, records, idField, kind);
    }

    public static int restoreRecords(Context context, String kind, JSONArray records, String idField, String expectedKind) {
        int restored = 0;
        String dbName = "verse".equals(kind) ? "QuranDB.sqlite" : "hadith".equals(kind) ? "VerseList2.sqlite" : "QuoteDB.sqlite";
        File db = context.getDatabasePath(dbName);
        if (records.length() == 0 || !db.isFile()) return 0;

        String today = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        String idColumn = "quote".equals(kind) ? "VerseID" : "verseID";
        // Dates already used locally. A date receives at most one restored row per kind, and dates
        // restored during this call are added as well, so duplicate backup entries for one day are
        // not applied twice.
        Set<String> localDatesForKind = new HashSet<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor dates = null;
        Cursor info = null;
        SQLiteStatement statement = null;
        try {
            sqLiteDatabase = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            try {
                dates = sqLiteDatabase.rawQuery("SELECT displayDate FROM tbl_verse WHERE CAST(isDisplayed AS INTEGER) = 1", null);
                while (dates.moveToNext()) {
                    String date = DateKeyMigrator.normalizeDate(dates.getString(0));
                    if (date != null) localDatesForKind.add(date);
                }
            } finally {
                if (dates != null) dates.close();
            }

            boolean existingHasIsunread = false;
            try {
                info = sqLiteDatabase.rawQuery("PRAGMA table_info(tbl_verse)", null);
                while (info.moveToNext()) {
                    if ("isunread".equalsIgnoreCase(info.getString(1))) {
                        existingHasIsunread = true;
                        break;
                    }
                }
            } finally {
                if (info != null) info.close();
            }

            String extraSet = existingHasIsunread ? ", isunread = 0" : "";
            String sql = "UPDATE tbl_verse SET isDisplayed = 1, displayDate = ?" + extraSet
                    + " WHERE " + idColumn + " = ? AND COALESCE(CAST(isDisplayed AS INTEGER), 0) = 0";
            statement = sqLiteDatabase.compileStatement(sql);
            sqLiteDatabase.beginTransaction();
            try {
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.optJSONObject(i);
                    if (record == null) continue;
                    String recordKind = expectedKind != null ? expectedKind : record.optString("kind", "");
                    if (!kind.equals(recordKind)) continue;
                    if (expectedKind != null && record.optInt("isDisplayed", 0) != 1) continue;  // only entries marked shown

                    String date = DateKeyMigrator.normalizeDate(
                            record.optString(expectedKind != null ? "displayDate" : "date", ""));
                    long id = record.optLong(idField, -1);
                    if (date == null || id < 0) continue;
                    // Dates are compared as strings against today's yyyy-MM-dd value; today and
                    // any later date are skipped.
                    if (date.compareTo(today) >= 0) continue;
                    if (localDatesForKind.contains(date)) continue;

                    statement.clearBindings();
                    statement.bindString(1, date);
                    statement.bindLong(2, id);
                    // Only a changed row counts. An id that is absent or already displayed changes
                    // nothing and leaves its date free for another record.
                    if (statement.executeUpdateDelete() > 0) {
                        localDatesForKind.add(date);
                        restored++;
                    }
                }
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
                statement.close();
            }
        } catch (Throwable e) {
            Log.e("DailyShownBackup", "restore " + kind, e);
            // Any failure reports 0. An exception inside the loop ends the transaction without
            // setTransactionSuccessful, so its updates roll back.
            restored = 0;
        } finally {
            if (sqLiteDatabase != null) sqLiteDatabase.close();
        }
        return restored;
    }
}
