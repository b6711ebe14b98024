package app.settings3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Rewrites yyyy-MM-dd date values that were stored with non-ASCII digits
 * into ASCII digits, both in the verse databases and in the date-keyed
 * preferences. Runs once; a marker preference records success.
 */
public final class DateKeyMigrator {

    // Preference keys whose value is a yyyy-MM-dd date.
    public static final String[] DATE_KEYS = {
            "quotedate",
            "hadithdate",
            "quranVersedate",
            "strAllahnameDate"
    };

    /**
     * Returns the trimmed date with every digit converted to ASCII, or null if
     * it is not 10 characters of digits with '-' at positions 4 and 7.
     */
    public static String normalizeDate(String s) {
        // A null input is rejected the same way as a malformed one, so callers get null for both.
        if (s == null) return null;
        String t = s.trim();
        // Length is checked after trimming, so surrounding whitespace is allowed but any other
        // length fails.
        if (t.length() != 10) return null;
        StringBuilder out = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            char c = t.charAt(i);
            if (i == 4 || i == 7) {
                if (c != '-') return null;
                out.append('-');
                continue;
            }
            // Character.digit accepts any Unicode decimal digit, so an Arabic-Indic or Bengali
            // digit maps to its ASCII value. Any other character gives -1 and rejects the whole
            // date.
            int v = Character.digit(c, 10);
            if (v < 0) return null;
            out.append((char) ('0' + v));
        }
        return out.toString();
    }

    public static final String[] DB_NAMES = {
            "QuranDB.sqlite", "VerseList2.sqlite", "QuoteDB.sqlite"
    };

    /**
     * Finds rows whose displayDate contains anything other than ASCII digits
     * and '-', and updates each by rowid with its normalized value inside a
     * single transaction.
     */
    public static void repairDatabase(java.io.File dbFile) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c = null;
        try {
            // GLOB is case-sensitive, and this pattern selects only values holding at least one
            // character other than ASCII digits and '-'. Rows that are already ASCII are never
            // read or rewritten.
            c = db.rawQuery(
                    "SELECT rowid, displayDate FROM tbl_verse " +
                    "WHERE displayDate IS NOT NULL AND displayDate <> '' " +
                    "AND displayDate GLOB '*[^0-9-]*'", null);
            // All updates are collected and the cursor is closed before any write, so the table is
            // never changed while the cursor is still iterating it.
            ArrayList<Object[]> updates = new ArrayList<>();
            while (c.moveToNext()) {
                String s = normalizeDate(c.getString(1));
                // Values that cannot be normalized are left unchanged. The array order matches the
                // two placeholders: the new date, then the rowid.
                if (s != null) updates.add(new Object[]{s, c.getLong(0)});
            }
            c.close(); c = null;
            // A single transaction means either every collected row is updated or none is.
            db.beginTransaction();
            try {
                for (Object[] u : updates) {
                    db.execSQL("UPDATE tbl_verse SET displayDate = ? WHERE rowid = ?", u);
                }
                db.setTransactionSuccessful();
            } finally { db.endTransaction(); }
        } finally {
            if (c != null) c.close();
            db.close();
        }
    }

    public static volatile boolean migrated;

    public static synchronized void migrate(Context context) {
        // A null context returns without setting the flag, so a later call with a real context
        // still migrates.
        if (migrated || context == null) return;
         Context cx = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        android.content.SharedPreferences ks =
                cx.getSharedPreferences("day_key", Context.MODE_PRIVATE);

        // Already done on an earlier run.
        if (ks.getBoolean("n424_ascii_dates", false)) { migrated = true; return; }

        // (1) Repair each existing database's displayDate column.
        boolean dbOk = true;
        for (String dbName : DB_NAMES) {
            java.io.File dbFile = cx.getDatabasePath(dbName);
            // A missing database file is skipped and does not count as a failure.
            if (!dbFile.isFile()) continue;
            try { repairDatabase(dbFile); }
            catch (Throwable e) {
                Log.e("DayKey", "repair " + dbName, e);
                dbOk = false;
            }
        }

        // (2) Normalize the date-valued preferences.
        android.content.SharedPreferences sp =
                cx.getSharedPreferences("IslamicProVerse", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor ed = sp.edit();
        int fixed = 0;
        for (String key : DATE_KEYS) {
            String v;
            // A key stored with a non-string type throws ClassCastException. That key is skipped.
            try { v = sp.getString(key, null); }
            catch (ClassCastException ignored) { continue; }
            String n = normalizeDate(v);
            // Only values that actually change are written. An ASCII date normalizes to itself.
            if (v != null && n != null && !n.equals(v)) {
                ed.putString(key, n); fixed++;
            }
        }
        // commit writes synchronously, so the values are stored before the settings reload below.
        ed.commit();
        if (fixed > 0) {
            // Reload settings so the rewritten preferences are picked up.
            AppSettings.getInstance(cx).loadSettings();
        }

        // (3) Set the marker only if every database repair succeeded, so a
        // failed repair is retried on the next run.
        if (dbOk) {
            ks.edit().putBoolean("n424_ascii_dates", true).apply();
            migrated = true;
        }
    }

    /** Today's date as an ASCII 'yyyy-MM-dd' string. */
    public static String today() {
        // Locale.US forces ASCII digits whatever the device locale is. A new formatter is built on
        // every call because SimpleDateFormat is not thread-safe.
        return new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }
}
