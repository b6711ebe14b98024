/*
 * Chooses a random daily verse when the stored verse date is missing or earlier than today, and
 * records it in several places. update loads AppSettings and PrayerSettings, asks isNewDay, and
 * under a class-wide lock takes a random row from DatabaseHelper, writes its text and title to
 * prefs, then calls saveVerseForToday, which flags the row in tbl_verse, saves it as the home
 * verse and broadcasts TAG_REFRESH. Last, today's date is saved under quranVersedate.
 * saveVerseForToday writes through the settings field, so settings must be set first, as update
 * does.
 */
package app.settings3;

import dramerex.JoinAndToday;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quran.ui.DatabaseHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Picks today's daily verse and writes it through to the DB and prefs.
 */
public final class SyveTiaUpdater {

    /**
     * Set by update; saveVerseForToday calls saveString on it, so it must be non-null before that
     * call.
     */
    public AppSettings settings;
    public PrayerSettings prefs;

    /** True when no verse date is stored yet or the stored date is before today. */
    public static boolean isNewDay() {
        // Locale.US keeps the digits ASCII, so the string parses back with the same yyyy-MM-dd
        // pattern used below.
        String todayString = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        // A missing or empty stored date counts as a new day.
        if (AppSettings.quranVerseDate == null || AppSettings.quranVerseDate.toString().equals("")) {
            return true;
        } else {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date convertedCurrentDate;
            try {
                convertedCurrentDate = dateFormat.parse(AppSettings.quranVerseDate);
                // Equal dates mean the verse is already chosen; today later than the stored date
                // means a new day; a stored date later than today also gives false.
                if (convertedCurrentDate.equals(dateFormat.parse(todayString))) {
                    return false;
                } else if (dateFormat.parse(todayString).after(dateFormat.parse(AppSettings.quranVerseDate))) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                // An unparseable stored date falls through to return false, so no new verse is
                // picked until the stored value changes.
                e.printStackTrace();
            }
        }
        return false;
    }

    public void update(Context context) {
        DateKeyMigrator.migrate(context);
        settings = AppSettings.getInstance(context);
        settings.loadSettings();
        prefs = PrayerSettings.getInstance(context);
        prefs.loadSettings();

        DatabaseHelper dbHelper = new DatabaseHelper(context);

        // Only one caller updates at a time.
        synchronized (SyveTiaUpdater.class) {

            HashMap<String, String> map;
            // The check and every write after it run under the lock, so concurrent callers go
            // through them one at a time.
            if (isNewDay()) {
                map = (HashMap<String, String>) dbHelper.randomSyveTia();

                // Returning before the date is saved leaves AppSettings.quranVerseDate unchanged,
                // so a later call checks and tries again.
                if (map == null || map.get("desc") == null) {
                    return;
                }

                String verseID = map.get("VerseID");
                String title = map.get("title");
                String randomQuranVerse = map.get("desc");

                // The verse text and title go to PrayerSettings; the home verse and id go to
                // AppSettings inside saveVerseForToday.
                prefs.putString("todayverse", randomQuranVerse);
                prefs.putString("todayversetitle", title);

                // Mark today as displayed and store it as the home verse.
                saveVerseForToday(context, randomQuranVerse, verseID);
                SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                String date = dd.format(new Date());

                // The date is written only after the verse has been stored.
                settings.saveString("quranVersedate", date);
                settings.loadSettings();
            }
        }
    }


    /** Marks the verse as displayed today unless one already is, stores it in prefs and broadcasts a refresh. */
    public void saveVerseForToday(Context context, String verse, String verseID) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
            SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String date = dd.format(new Date());
            SQLiteDatabase db;
            Cursor cursor = null;
            // The shared handle is reopened when null or closed and is reused across calls; it is
            // not closed here.
            if (DatabaseHelper.sharedDatabase == null || !DatabaseHelper.sharedDatabase.isOpen()) {
                DatabaseHelper.sharedDatabase = dbHelper.getWritableDatabase();
            }
            db = DatabaseHelper.sharedDatabase;
            try {
                // If any verse is already flagged for today, the table is left unchanged, so at
                // most one row gets today's displayDate through this method.
                cursor = db.rawQuery("SELECT verseID FROM tbl_verse WHERE isDisplayed=1 AND displayDate=? LIMIT 1",
                        new String[]{date});
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.close();
                } else {
                    if (cursor != null) cursor.close();
                    ContentValues values = new ContentValues();
                    values.put("isunread", 1);
                    values.put("isDisplayed", 1);
                    values.put("displayDate", date);
                    // Flags only the row whose verseID matches; the home verse below is still
                    // saved if no row matches.
                    db.update("tbl_verse", values, "verseID=?", new String[]{verseID});
                }
            } catch (Throwable e) {
                if (cursor != null) cursor.close();
                // After closing the cursor the error is rethrown to the outer catch, which
                // swallows it, so the prefs and broadcast steps still run after a database
                // failure.
                throw e;
            }
        } catch (Exception ignored) {
        }
        System.out.println("CALG 2");

        // Saved whether the database step succeeded, was skipped or failed.
        settings.saveString("homequranVerse", verse);
        settings.saveString("homeverseid", verseID);
        settings.loadSettings();

        try {
            // A failed broadcast is ignored; the verse is already stored by then.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("TAG_REFRESH"));
        } catch (Exception ignored) {
        }
    }
}
