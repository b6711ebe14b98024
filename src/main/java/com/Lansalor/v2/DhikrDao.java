package com.Lansalor.v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import app.settings3.LansalorPrefs;
import app.settings3.PrayerSettings;
import app.storage.TasbihDatabase;

/**
 * The tasbih counter's dhikrs in TasbihDB.sqlite: the phrases (tblTasbih) with today's and the
 * all-time count from the daily rows (tblTasbihData), the selected one, and user-added phrases.
 */
public final class DhikrDao {

    /** The after-prayer set, counted in this order: SubhanAllah, Alhamdulillah, Allahu Akbar. */
    public static final String[] TITLE_IDS = {"1", "2", "3"};
    /** The target of each step of the set: 33, 33 and 34 make 100. */
    public static final int[] TARGET_COUNTS = {33, 33, 34};

    /** One phrase with its counts. */
    public static final class DhikrItem {
        public String titleId;
        public String word;
        public String meaning;
        public String arabicText;
        public boolean userCreated;
        public boolean selected;
        /** The count saved for today. */
        public int todayTotal;
        /** The count saved over all days. */
        public int totalCount;
    }

    /** One day's count of one phrase in the history. */
    public static final class DhikrHistoryEntry {
        public final long timestamp;
        public String titleId;
        public String date;
        public int count;

        public DhikrHistoryEntry(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    private DhikrDao() {
    }

    /** Opens the tasbih database, copying the bundled one first if it is not there yet. */
    public static SQLiteDatabase openDatabase(Context context, boolean writable) throws Exception {
        new TasbihDatabase(context.getApplicationContext()).copyDatabase();
        return SQLiteDatabase.openDatabase(TasbihDatabase.databasePath(context), null,
                writable ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY);
    }

    public static void closeQuietly(Cursor cursor, SQLiteDatabase database) {
        try {
            if (cursor != null) cursor.close();
        } catch (Throwable ignored) {
        }
        try {
            if (database != null && database.isOpen()) database.close();
        } catch (Throwable ignored) {
        }
    }

    /** Every phrase in table order; an unreadable database gives an empty list. */
    public static ArrayList<DhikrItem> loadDhikrs(Context context) {
        ArrayList<DhikrItem> out = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = openDatabase(context, false);
            HashMap<String, Integer> today = new HashMap<>();
            HashMap<String, Integer> total = new HashMap<>();
            c = db.rawQuery("SELECT tasbihTitleId, date, userTotal FROM tblTasbihData", null);
            while (c.moveToNext()) {
                String id = c.getString(0);
                int n = parseCount(c.getString(2));
                Integer sum = total.get(id);
                total.put(id, (sum == null ? 0 : sum) + n);
                if (TasbihDatabase.isToday(c.getString(1))) {
                    Integer t = today.get(id);
                    today.put(id, (t == null ? 0 : t) + n);
                }
            }
            c.close();
            c = db.rawQuery("SELECT * FROM tblTasbih ORDER BY tasbihid", null);
            while (c.moveToNext()) {
                DhikrItem item = new DhikrItem();
                item.titleId = c.getString(c.getColumnIndexOrThrow("tasbihTitleId"));
                item.word = c.getString(c.getColumnIndexOrThrow("tasbihWord"));
                item.meaning = TasbihDatabase.getMeaningForLanguage(c, PrayerSettings.languageType);
                item.arabicText = c.getString(c.getColumnIndexOrThrow("arabicText"));
                item.userCreated = "1".equals(c.getString(c.getColumnIndexOrThrow("userCreated")));
                item.selected = "1".equals(c.getString(c.getColumnIndexOrThrow("isSelected")));
                Integer t = today.get(item.titleId);
                item.todayTotal = t == null ? 0 : t;
                Integer s = total.get(item.titleId);
                item.totalCount = s == null ? 0 : s;
                out.add(item);
            }
        } catch (Throwable t) {
            Log.e("DhikrDao", "load", t);
        } finally {
            closeQuietly(c, db);
        }
        return out;
    }

    /** The phrase with this id, or null. */
    public static DhikrItem findDhikr(Context context, String titleId) {
        for (DhikrItem item : loadDhikrs(context)) {
            if (item.titleId.equals(titleId)) return item;
        }
        return null;
    }

    /** Makes this phrase the selected one, in the database and in the saved preference. */
    public static void selectDhikr(Context context, String titleId) {
        SQLiteDatabase db = null;
        try {
            db = openDatabase(context, true);
            db.beginTransaction();
            try {
                db.execSQL("UPDATE tblTasbih SET isSelected = 0");
                db.execSQL("UPDATE tblTasbih SET isSelected = 1 WHERE tasbihTitleId = ?", new Object[]{titleId});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable t) {
            Log.e("DhikrDao", "select", t);
            return;
        } finally {
            closeQuietly(null, db);
        }
        LansalorPrefs.getInstance(context);
        LansalorPrefs.selectedTasbihId = titleId;
        LansalorPrefs.tasbihId = titleId;
        LansalorPrefs.setString("tasbihid", titleId);
    }

    /** Adds a user phrase; returns its new id, or null when it could not be stored. */
    public static String insertDhikr(Context context, String word, String meaning, String arabic) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = openDatabase(context, true);
            c = db.rawQuery("SELECT MAX(CAST(tasbihTitleId AS INTEGER)) FROM tblTasbih", null);
            int next = c.moveToFirst() ? c.getInt(0) + 1 : 1;
            String titleId = String.valueOf(next);
            ContentValues v = new ContentValues();
            v.put("tasbihTitleId", titleId);
            v.put("tasbihWord", word);
            v.put("tasbihMeaning", meaning);
            v.put("arabicText", arabic);
            v.put("userCreated", "1");
            v.put("isSelected", "0");
            return db.insertOrThrow("tblTasbih", null, v) == -1 ? null : titleId;
        } catch (Throwable t) {
            Log.e("DhikrDao", "insert", t);
            return null;
        } finally {
            closeQuietly(c, db);
        }
    }

    private static int parseCount(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
