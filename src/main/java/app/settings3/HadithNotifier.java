/*
 * Picks one random hadith per calendar day and records it for the home screen. showDailyHadith
 * migrates date keys and reloads AppSettings. Under a class-wide lock it then checks isNewDay
 * against the saved hadithDate, fetches a random row from VerseDatabase and hands it to
 * markHadithDisplayed. That method flags the verse row in tbl_verse, stores the text and id, and
 * broadcasts TAG_REFRESH locally. The date is saved only after marking, so a failure before that
 * leaves the day open and a later call tries again.
 */
package app.settings3;

import dramerex.JoinAndToday;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class HadithNotifier {

    /**
     * Set in showDailyHadith, and markHadithDisplayed writes through it, so that method needs
     * showDailyHadith to have run on this instance first.
     */
    public AppSettings prefs;

    public HadithNotifier() {

    }

    /**
     * True when no date is saved or the date from JoinAndToday.today is later than the saved hadith date. False
     * for the same day, a later saved date or an unparsable one.
     */
    public static boolean isNewDay() {
        Locale locale = Locale.US;
        // Both dates are formatted and parsed as yyyy-MM-dd in Locale.US, so they compare at day
        // precision. A saved date one day before today parses earlier, and after() returns true.
        String todayDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd",locale));
        //CHECK LAST SAVED DATE
        String lastSavedDate = AppSettings.hadithDate;
        // A null saved date counts as empty, meaning no hadith has been recorded yet.
        if (lastSavedDate ==null){
            //empty date
            lastSavedDate = "";
        }
        if (lastSavedDate.toString().equals("")) {
            return true;
        }

        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",locale);
            Date savedDate = dateFormat.parse(lastSavedDate.toString());
            Date currentDate = dateFormat.parse(todayDate);

            // Equal strings parse to equal Dates, so a second call on the same day returns false.
            if (savedDate.equals(currentDate)) {
                return false;
            }

            // A saved date later than today, for example after a clock change, also gives false,
            // so no new hadith is picked until the clock passes it.
            return currentDate.after(savedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void showDailyHadith(final Context context) {
        // Migration and the reload come before the check, so isNewDay reads the stored hadithDate.
        DateKeyMigrator.migrate(context);
        prefs = AppSettings.getInstance(context);
        AppSettings.loadSettings();
        // The class lock serialises callers; a second caller on a new day reloads after the first
        // has saved the date and so returns early.
        synchronized (HadithNotifier.class) {
            if (!isNewDay()) {
                return;
            }

            try {
                VerseDatabase verseDatabase = VerseDatabase.getInstance(context);
                verseDatabase.openDatabase();
                HashMap<String, String> item = (HashMap<String, String>) verseDatabase.getRandomHadith();

                String id = item.get("HadithVerseID");
                String title = item.get("Hadithtitle");
                String desc = item.get("Hadithdesc");

                // A row without id or text returns before the date is saved, so the next call
                // tries again.
                if (id == null || desc == null) {
                    return;
                }

                markHadithDisplayed(context, desc, id);
                final String  currentDate= new SimpleDateFormat("yyyy-MM-dd",Locale.US).format(new Date());
                // The date is stored under hadithdate and the static settings are reloaded, so a
                // later isNewDay in this process sees today.
                prefs.saveString("hadithdate", currentDate);
                AppSettings.loadSettings();
            } catch (SQLiteCantOpenDatabaseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the verse row as displayed today unless some row already is. Then it stores the text
     * and id for the home screen and sends TAG_REFRESH through LocalBroadcastManager.
     */
    public final void markHadithDisplayed(Context context, String desc, String id) {
        VerseDatabase verseDatabase = VerseDatabase.getInstance(context);
        verseDatabase.openDatabase();

        Cursor cursor = null;

        try {
            String  currentDate= new SimpleDateFormat("yyyy-MM-dd",Locale.US).format(new Date());

            SQLiteDatabase db = null;
            verseDatabase.openDatabase();
            db = verseDatabase.getWritableDatabase();

            // Looks for a row already displayed today; only when none exists is the chosen id
            // flagged, keeping one displayed row per day through this path.
            cursor = db.rawQuery(
                    "SELECT verseID FROM tbl_verse WHERE isDisplayed = 1 AND displayDate = ? LIMIT 1",
                    new String[]{currentDate});

            // A null cursor or empty result means nothing is marked yet. Isunread, isDisplayed and
            // displayDate are then set together on the matching verseID.
            if (cursor == null || !cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("Isunread", 1);
                values.put("isDisplayed", 1);
                values.put("displayDate", currentDate);

                db.update("tbl_verse", values, "verseID = ?", new String[]{id});
            }
        } catch (Exception e) {
            Log.e("VerseDB", "setisDisplay failed", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // This runs even if the database step failed or a row was already marked, so the home text
        // always follows the desc passed in.
        prefs.saveString("homehadith", desc);

        prefs.saveString("homehadithid", id);

        AppSettings.loadSettings();

        // Broadcast failures are ignored; the settings are already saved by this point.
        try {
            Intent intent = new Intent("TAG_REFRESH");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception exp) {

        }
    }

}
