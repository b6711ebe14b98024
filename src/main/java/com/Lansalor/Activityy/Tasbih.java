/*
 * Builds the tasbih list screen. onCreate makes sure the database file and prayer settings are
 * ready. loadEntries then reads every tblTasbih row and, for each row, asks sumUserTotal for two
 * sums from tblTasbihData: one limited to today's dates and one over all days. The entries are
 * handed to TasbihListAdapter inside a plain ListView.
 */
package com.Lansalor.Activityy;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import app.quaralia.TasbihListAdapter;
import app.settings3.BundledDbs;
import app.settings3.PrayerSettings;
import app.storage.TasbihDatabase;
import app.tasbihdata.TasbihEntry;

import java.util.ArrayList;

/**
 * The tasbih list opened from the counter: every tasbih with its today and all-time counts. A tap
 * selects it for the counter (TasbihListAdapter saves the choice); a long press deletes a
 * user-made one.
 */
public class Tasbih extends Activity {

    public ListView listView;
    public TasbihListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database check runs before loadEntries opens the file read-only, which would throw
        // if the file were absent.
        BundledDbs.checkTasbihDb(this);
        PrayerSettings.getInstance(this);
        // Settings are loaded before the entries because each meaning is picked by
        // PrayerSettings.languageType.
        PrayerSettings.loadSettings();
        listView = new ListView(this);
        setContentView(listView);
        adapter = new TasbihListAdapter(this, loadEntries());
        listView.setAdapter(adapter);
    }

    /** Every row of tblTasbih, with today's and the all-time sum of userTotal from tblTasbihData. */
    public final ArrayList<TasbihEntry> loadEntries() {
        ArrayList<TasbihEntry> entries = new ArrayList<TasbihEntry>();
        // Both the English and the local form of today's date are passed, so a row saved under
        // either form counts for today.
        String[] today = {TasbihDatabase.todayEnglish(), TasbihDatabase.todayLocal()};
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                TasbihDatabase.databasePath(this), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT * FROM tblTasbih ORDER BY tasbihid", null);
        try {
            while (c.moveToNext()) {
                TasbihEntry entry = new TasbihEntry();
                entry.titleId = c.getString(c.getColumnIndex("tasbihTitleId"));
                entry.tasbihTitleId = entry.titleId;
                entry.tasbihWord = c.getString(c.getColumnIndex("tasbihWord"));
                entry.meaning = TasbihDatabase.getMeaningForLanguage(c, PrayerSettings.languageType);
                entry.arabicText = c.getString(c.getColumnIndex("arabicText"));
                entry.userCreated = c.getString(c.getColumnIndex("userCreated"));
                entry.isSelected = c.getString(c.getColumnIndex("isSelected"));
                // Each row runs two more queries on the same open database while the outer cursor
                // is still open.
                entry.todayCount = sumUserTotal(db,
                        "date IN (?, ?) AND tasbihTitleId = ?", today[0], today[1], entry.titleId);
                entry.totalCount = sumUserTotal(db, "tasbihTitleId = ?", entry.titleId);
                entries.add(entry);
            }
        } finally {
            // Closing in finally releases the cursor and the connection even when a column read
            // throws.
            c.close();
            db.close();
        }
        return entries;
    }

    private static String sumUserTotal(SQLiteDatabase db, String where, String... args) {
        Cursor c = db.rawQuery("SELECT SUM(CAST(userTotal AS INTEGER)) FROM tblTasbihData WHERE "
                + where, args);
        try {
            // SUM gives NULL when no row matches, which becomes "0". The CAST makes text counts
            // add as numbers, so "10" and "23" give "33".
            return c.moveToFirst() && !c.isNull(0) ? String.valueOf(c.getLong(0)) : "0";
        } finally {
            c.close();
        }
    }
}
