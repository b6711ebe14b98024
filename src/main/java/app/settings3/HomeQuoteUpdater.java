/*
 * Refreshes the home-screen quote when the stored quote date shows a new day. refresh migrates
 * date keys and loads AppSettings. Inside a lock on the class, it asks isNewDay whether the stored
 * quote date is empty or earlier than today. Only then does pickHomeQuote read quote rows in the
 * user's language, choose one at random, mark it, save its text and id, broadcast TAG_REFRESH and
 * store today's date. Saving that date and reloading settings at the end is what makes later
 * isNewDay calls on the same day return false.
 */
package app.settings3;

import dramerex.JoinAndToday;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.boxes.QuoteDatabaseHelper;
import app.format.CalendarText;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public final class HomeQuoteUpdater {
    /**
     * Holds the AppSettings instance from refresh. saveString and loadSettings are static, so the
     * calls made through this field depend on AppSettings.getInstance having run, not on the field
     * itself.
     */
    public AppSettings refresh;

    /**
     * Returns true when AppSettings.quoteDate is null or empty, or when today is later than it,
     * with both parsed as yyyy-MM-dd. The same day, an earlier day (a stored date in the future)
     * or an unparsable stored date all give false, and only the date part counts.
     */
    public static boolean isNewDay() {
        // Today's date uses the same pattern that pickHomeQuote uses when it stores quotedate, so
        // the two compare directly.
        String newdate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));

        String b = AppSettings.quoteDate;
        if (b == null) b = "";
        String inpt = b.toString();

        if (inpt.equals("")) {
            return true;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date parsedDate;
            Date parsedDateTwo;

            try {
                parsedDate = format.parse(inpt);
                parsedDateTwo = format.parse(newdate);
                // Equal dates fall through to the final return false, since today's quote is
                // already set.
                if (parsedDate.equals(parsedDateTwo)) {

                } else {
                    return parsedDateTwo.after(parsedDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    public final void refresh(Context context) {
        DateKeyMigrator.migrate(context);

        refresh = AppSettings.getInstance(context);
        // Loads quoteDate and the other fields that isNewDay and pickHomeQuote read.
        refresh.loadSettings();

        // The class lock makes the check and the pick one step. A second caller waits, and by then
        // a successful first pick has saved and reloaded quoteDate, so isNewDay returns false and
        // no second quote is picked that day.
        synchronized (HomeQuoteUpdater.class) {
            if (isNewDay()) {
                pickHomeQuote(context);
            }
        }
    }

    public final void pickHomeQuote(Context context) {
        Cursor cursor = null;
        QuoteDatabaseHelper databasehelperquote = null;

        databasehelperquote = new QuoteDatabaseHelper(context);

        ArrayList myList = new ArrayList();

        try {
            // Reuses the shared static database while it is open; otherwise it opens the quote
            // file at a fixed path with flags 0, which SQLiteDatabase treats as read-write.
            if (QuoteDatabaseHelper.database == null || !QuoteDatabaseHelper.database.isOpen()) {
                QuoteDatabaseHelper.database = SQLiteDatabase.openDatabase("/data/data/" + "com.SydaTro.IslamicCalFree" + "/databases/" + "QuoteDB.sqlite", null, 0);
            }

            // Prefers rows with isDisplayed '0'. When none match, the second query takes all rows,
            // so quotes repeat only once no row is left with that flag.
            cursor = QuoteDatabaseHelper.database.rawQuery("SELECT * from tbl_verse where isDisplayed = '0'", null);

            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null)
                    cursor.close();
                cursor = QuoteDatabaseHelper.database.rawQuery("SELECT * from tbl_verse", null);
            }
        } catch(Exception e) {

        }

        PrayerSettings prayerSettings=PrayerSettings.getInstance(databasehelperquote.context);
        prayerSettings.loadSettings();
        int type=prayerSettings.languageType;
        // Language 0 and codes accepted by CalendarText.isInLocaleRange read columns chosen by
        // CalendarText.getLocalizedColumnIndex. Codes 1 to 9 outside that range use the fixed
        // column pairs below, and any other code sets otherLanguage. For example, with code 4
        // outside the range, the title and text come from banglatitle and bangladesc.
        boolean useLocalizedColumns = type==0 || CalendarText.isInLocaleRange(type);
        // Set when no language branch below matches; that case is read outside the try
        boolean otherLanguage = false;
        try {
            if (useLocalizedColumns)
            {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashmap = new HashMap();
                        // Each row becomes a map with the same three keys in every branch, and the
                        // selection below reads those keys.
                        hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));

                        hashmap.put("Quotetitle", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title")));

                        hashmap.put("Quotedesc", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc")));

                        myList.add(hashmap);
                    }

                    while (cursor.moveToNext());
                }

            }
           else if(PrayerSettings.languageType==1 )
            {if(cursor != null && cursor.getCount() > 0) {
                // Only the column pair differs between branches 1 to 9; each branch reads the
                // whole cursor into myList.
                cursor.moveToFirst();
                do {
                    HashMap hashmap = new HashMap();
                    hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                    hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("arabictitle")));
                    hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("arabicdesc")));

                    myList.add(hashmap);
                } while (cursor.moveToNext());
            }

            }
            else if(PrayerSettings.languageType==2 )
            {
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashmap = new HashMap();
                        hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                        hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("malaytitle")));
                        hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("malaydesc")));

                        myList.add(hashmap);
                    } while (cursor.moveToNext());
                }

            }

            else if(PrayerSettings.languageType==3 )
            {if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HashMap hashmap = new HashMap();
                    hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                    hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("indotitle")));
                    hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("indodesc")));

                    myList.add(hashmap);
                } while (cursor.moveToNext());
            }

            }
            else if(PrayerSettings.languageType==4 )
            {  if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HashMap hashmap = new HashMap();
                    hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                    hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("banglatitle")));
                    hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("bangladesc")));

                    myList.add(hashmap);
                } while (cursor.moveToNext());
            }

            }
            else if(PrayerSettings.languageType==5 )
            {
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashmap = new HashMap();
                        hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                        hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("turkishtitle")));
                        hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("turkishdesc")));

                        myList.add(hashmap);
                    } while (cursor.moveToNext());
                }

            }
            else if(PrayerSettings.languageType==6 )
            {
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashmap = new HashMap();
                        hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                        hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("frenchtitle")));
                        hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("frenchdesc")));

                        myList.add(hashmap);
                    } while (cursor.moveToNext());
                }

            }
            else if(PrayerSettings.languageType==7 )
            {
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashmap = new HashMap();
                        hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                        hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("russiantitle")));
                        hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("russiandesc")));

                        myList.add(hashmap);
                    } while (cursor.moveToNext());
                }

            }
            else if(PrayerSettings.languageType==8 )
            {
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashmap = new HashMap();
                        hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                        hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("urdutitle")));
                        hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("urdudesc")));

                        myList.add(hashmap);
                    } while (cursor.moveToNext());
                }

            }
            else if(PrayerSettings.languageType==9 )
            {if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HashMap hashmap = new HashMap();
                    hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                    hashmap.put("Quotetitle", cursor.getString(cursor.getColumnIndex("farsititle")));
                    hashmap.put("Quotedesc", cursor.getString(cursor.getColumnIndex("farsidesc")));

                    myList.add(hashmap);
                } while (cursor.moveToNext());
            }

            }
            else
            {
                otherLanguage = true;
            }

        } catch(Exception e) {

        }

        // This loop is outside the try, so an exception while reading rows here propagates out of
        // pickHomeQuote instead of being swallowed.
        if (otherLanguage && cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                HashMap hashmap = new HashMap();
                hashmap.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));
                hashmap.put("Quotetitle", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title")));
                hashmap.put("Quotedesc", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc")));

                myList.add(hashmap);
            } while (cursor.moveToNext());
        }

        try {
            int total = 0;
            if(cursor != null && cursor.getCount() > 0) {
                total = cursor.getCount();

            }
            // A null cursor makes close throw, which the empty catch absorbs; the cursor is not
            // used after this point.
            cursor.close();
        } catch(Exception e) {

        }

        HashMap checkList=null;
        try {
            if (!myList.isEmpty()) {
                Random rand = new Random();
                // nextInt(size) gives an index from 0 to size-1, so each collected quote is
                // equally likely; with 5 rows, n is 0 to 4.
                int n = rand.nextInt(myList.size());
                checkList = (HashMap) myList.get(n);
            }
        }

        catch(Exception e){
            checkList=null;
        }

        String QVerseID;
        String SVerse;
        try {
            // When no quote was collected, checkList is still null, get throws, and the catch sets
            // both values to null, which skips every save below.
            if (checkList.get("QuoteVerseID") != null) {
                QVerseID = (String) checkList.get("QuoteVerseID");
                String STitle = (String) checkList.get("Quotetitle");
                SVerse = (String) checkList.get("Quotedesc");
            }
            else
            {
                // A row with a null id still has its text saved, under id 1.
                QVerseID = "1";
                SVerse = (String) checkList.get("Quotedesc");
            }
        }

        catch(Exception e){
            QVerseID=null;
            SVerse=null;

        }

        // Nothing is saved or broadcast unless both the id and the text are non-null, so quoteDate
        // stays as it was and the next refresh tries again.
        if (QVerseID != null) {
            if (SVerse != null) {
                QuoteDatabaseHelper databasehelperhadith = new QuoteDatabaseHelper(context);
                try {
                    // Passes the chosen id to QuoteDatabaseHelper.markDisplayedToday. Only a
                    // locked-database exception is caught, and in that case the quote is still
                    // saved.
                    QuoteDatabaseHelper.markDisplayedToday(QVerseID);
                } catch(SQLiteDatabaseLockedException e) {
                    Log.e("QuoteAlarmError", "" + e);
                    e.printStackTrace();
                }

                // Text and id go to the keys that loadSettings reads into homeQuote and
                // homeQuoteId, and the reload makes those fields match before the broadcast.
                refresh.saveString("homequote", SVerse);
                refresh.saveString("homequoteid", QVerseID);
                refresh.loadSettings();

                try{
                    // LocalBroadcastManager delivers TAG_REFRESH only to receivers in this
                    // process; a failure to send is ignored.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("TAG_REFRESH"));
                }
                catch(Exception e){

                }

                // The date is formatted in the device's default time zone. Saving it and reloading
                // quoteDate is what turns isNewDay false for the rest of that day.
                refresh.saveString("quotedate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                refresh.loadSettings();

            }
        }

    }

}
