/*
 * Stores two yes/no Ramadan deeds per day, taraweeh and sadaqah, in a ramadan_deeds table keyed by
 * a day string and carrying an updated timestamp. setDeed and importDeeds create the table when it
 * is missing and write rows with replace-on-conflict. loadDeeds first checks sqlite_master through
 * tableExists, so reading never creates the table. setDeed deletes a day whose two flags are both
 * off instead of storing it, and importDeeds merges a JSON array row by row, leaving
 * DayTypeCalc.shouldImport to decide each day from the local and file timestamps.
 */
package app.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.ramadan.listeners.TrackerStore;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RamadanDeeds {
    /**
     * Column order matters: index 0 is taraweeh and index 1 is sadaqah, matching the int[] from
     * loadDeeds and the index argument of setDeed.
     */
    public static final String[] COLUMNS = {
        "taraweeh", "sadaqah"
    };

    private static final String TABLE = "ramadan_deeds";

    /**
     * Returns true when sqlite_master lists a table with this name; any query error is reported as
     * false rather than thrown.
     */
    public static boolean tableExists(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{TABLE});
            return cursor.moveToFirst();
        } catch (Throwable ignored) {
            return false;
        } finally {
            Cursor cursor2 = cursor;
            if (cursor2 != null) {
                cursor2.close();
            }
        }
    }

    /**
     * Returns how many entries were written, or 0 for an empty array or when any step throws; the
     * loop runs in one transaction, so a throw rolls back every row and the count is reset to 0.
     */
    public static int importDeeds(Context context, JSONArray entries) {
        int count = 0;
        if (entries.length() == 0) {
            return 0;
        }
        try {
            SQLiteDatabase db = TrackerStore.writable(context);
            db.execSQL("CREATE TABLE IF NOT EXISTS ramadan_deeds (day TEXT PRIMARY KEY, taraweeh INTEGER NOT NULL DEFAULT 0, sadaqah INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL DEFAULT 0)");
            db.beginTransaction();
            try {
                for (int idx = 0; idx < entries.length(); idx++) {
                    JSONObject entry = entries.optJSONObject(idx);
                    if (entry != null) {
                        // Entries that are not objects, or whose day fails TrackerStore.parseDay,
                        // are skipped and not counted; any nonzero taraweeh or sadaqah value
                        // counts as done.
                        String day = entry.optString("day", "");
                        boolean taraweeh = entry.optInt("taraweeh", 0) != 0;
                        boolean sadaqah = entry.optInt("sadaqah", 0) != 0;
                        if (TrackerStore.parseDay(day) != null) {
                            // A missing u field reads as 0; hasLocal and localUpdated tell
                            // shouldImport whether this day already has a row and what its
                            // timestamp is.
                            long fileUpdated = entry.optLong("u", 0L);
                            boolean hasLocal = false;
                            long localUpdated = 0L;
                            Cursor localCursor = null;
                            try {
                                localCursor = db.rawQuery("SELECT updated FROM ramadan_deeds WHERE day=?", new String[]{day});
                                if (localCursor.moveToFirst()) {
                                    hasLocal = true;
                                    localUpdated = localCursor.getLong(0);
                                }
                            } finally {
                                if (localCursor != null) {
                                    localCursor.close();
                                }
                            }
                            boolean isEmpty = !taraweeh && !sadaqah;
                            if (DayTypeCalc.shouldImport(hasLocal, false, localUpdated, isEmpty, fileUpdated)) {
                                ContentValues values = new ContentValues();
                                values.put("day", day);
                                values.put(COLUMNS[0], taraweeh ? 1 : 0);
                                values.put(COLUMNS[1], sadaqah ? 1 : 0);
                                values.put("updated", fileUpdated);
                                // 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing row for the
                                // day is replaced with the file's flags and timestamp.
                                db.insertWithOnConflict(TABLE, null, values, 5);
                                count++;
                            }
                        }
                    }
                }
                // Marking success before endTransaction commits the rows; if the loop throws, this
                // line is skipped and endTransaction rolls the rows back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable t) {
            Log.e("RamadanDeeds", "import failed", t);
            count = 0;
        }
        return count;
    }

    /**
     * Returns {taraweeh, sadaqah} with each value 0 or 1. A missing database, missing table,
     * missing row or any error all give {0, 0}, so callers cannot tell an absent day from one with
     * no deeds done.
     */
    public static int[] loadDeeds(Context context, String day) {
        int[] deeds = new int[2];
        try {
            SQLiteDatabase db = TrackerStore.readableDb(context);
            if (db == null || !tableExists(db)) {
                return deeds;
            }
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE, COLUMNS, "day=?", new String[]{day}, null, null, null);
                if (cursor.moveToFirst()) {
                    deeds[0] = cursor.getInt(0) != 0 ? 1 : 0;
                    deeds[1] = cursor.getInt(1) != 0 ? 1 : 0;
                }
                return deeds;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable t) {
            Log.e("RamadanDeeds", "row failed", t);
            return deeds;
        }
    }

    public static void setDeed(int index, Context context, String day, boolean value) {
        // An out-of-range index or a day that does not parse is ignored without any message.
        if (index < 0 || index >= COLUMNS.length || TrackerStore.parseDay(day) == null) {
            return;
        }
        try {
            SQLiteDatabase db = TrackerStore.writable(context);
            db.execSQL("CREATE TABLE IF NOT EXISTS ramadan_deeds (day TEXT PRIMARY KEY, taraweeh INTEGER NOT NULL DEFAULT 0, sadaqah INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL DEFAULT 0)");
            // Reads the current pair so that only the chosen flag changes; for example, with {1,
            // 0} stored, setDeed(0, ..., false) gives {0, 0} and deletes the row, while setDeed(1,
            // ..., true) gives {1, 1} and writes it with the current time as updated.
            int[] current = loadDeeds(context, day);
            current[index] = value ? 1 : 0;
            if (current[0] == 0 && current[1] == 0) {
                db.delete(TABLE, "day=?", new String[]{day});
                return;
            }
            ContentValues values = new ContentValues();
            values.put("day", day);
            values.put(COLUMNS[0], current[0]);
            values.put(COLUMNS[1], current[1]);
            values.put("updated", System.currentTimeMillis());
            db.insertWithOnConflict(TABLE, null, values, 5);
        } catch (Throwable t) {
            Log.e("RamadanDeeds", "set failed", t);
        }
    }
}
