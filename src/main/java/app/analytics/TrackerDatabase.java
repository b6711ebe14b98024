/*
 * SQLite helper for trackers.db with three tables: a per-day prayer log with one integer column
 * per PRAYER_KEYS entry plus an update time, a per-day fast log, and qada counts keyed by kind.
 * One shared instance is built lazily at schema version 1.
 */
package app.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TrackerDatabase extends SQLiteOpenHelper {
    /**
     * These strings match the prayer_log column names in spelling and order.
     */
    public static final String[] PRAYER_KEYS = {"fajr", "dhuhr", "asr", "maghrib", "isha", "qiyam"};
    public static TrackerDatabase instance;

    public static boolean isDatabaseCreated(Context context) {
        try {
            // This checks for the file without opening it, so onCreate does not run; any error
            // counts as not created.
            return context.getApplicationContext().getDatabasePath("trackers.db").exists();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * synchronized so that two threads cannot each build a helper. The application context keeps
     * the static field from holding an Activity.
     */
    public static synchronized TrackerDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new TrackerDatabase(context.getApplicationContext(), "trackers.db", null, 1);
        }
        return instance;
    }

    public TrackerDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        // day is the primary key, so each day has at most one row, and each prayer column starts
        // at 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS prayer_log (day TEXT PRIMARY KEY, fajr INTEGER NOT NULL DEFAULT 0, dhuhr INTEGER NOT NULL DEFAULT 0, asr INTEGER NOT NULL DEFAULT 0, maghrib INTEGER NOT NULL DEFAULT 0, isha INTEGER NOT NULL DEFAULT 0, qiyam INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fast_log (day TEXT PRIMARY KEY, status INTEGER NOT NULL DEFAULT 0, reason INTEGER NOT NULL DEFAULT 0, kind INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS qada (kind TEXT PRIMARY KEY, base INTEGER NOT NULL DEFAULT 0, made_up INTEGER NOT NULL DEFAULT 0)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only reruns the IF NOT EXISTS creates, so missing tables are added while
        // existing tables and rows stay as they are.
        onCreate(db);
    }
}
