package app.homebox;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.model.DailyItem;
import app.settings.AppSettings2;
import app.settings.ReminderSettings;
import app.ui2.NamesDatabaseHelper;

public final class QuoteDatabaseHelper extends SQLiteOpenHelper {

    public SQLiteStatement updateStatement;
    public Cursor verseCursor;
    public Cursor translationCursor;
    public final Context context;
    public static SQLiteDatabase database;
    public final ReminderSettings prefs;

    public QuoteDatabaseHelper(Context cVal) {
        // Version 1 is passed to SQLiteOpenHelper, so onUpgrade fires only when an existing file
        // records a lower user_version than this.
        super(cVal, "QuoteDB.sqlite", null, 1);
        this.context = cVal;
        prefs = ReminderSettings.getInstance(context);
        // Migration runs only when the database file is already on disk. A fresh install skips it
        // until the file has been copied in from assets.
        File databaseFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite");
        if (databaseFile.exists()) {
            try {
                // older databases lack the isunread column; add it when it is missing
                boolean isUnreadColumnExist = false;
                // Reuses the static handle shared by all instances and the static methods. A
                // handle left open by another caller is used as is.
                if (database != null && database.isOpen()) {
                } else {
                    database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                }
                // Only one row is fetched to inspect the column set. An empty table yields no
                // rows, so isUnreadColumnExist stays false and the ALTER runs. On a table that
                // already has the column, that ALTER throws and the catch swallows it.
                verseCursor = database.rawQuery("SELECT * from tbl_verse LIMIT 0,1", null);
                if (verseCursor != null) {
                    if (verseCursor.getCount() > 0) {
                        verseCursor.moveToFirst();
                        int colIndex = verseCursor.getColumnIndex("isunread");
                        if (colIndex == -1) {
                            isUnreadColumnExist = false;
                        } else {
                            isUnreadColumnExist = true;
                        }
                        // The cursor is closed only when the table had a row. An empty result
                        // leaves it open.
                        verseCursor.close();
                    }
                }
                if (!isUnreadColumnExist) {
                    database.execSQL("ALTER TABLE tbl_verse ADD COLUMN isunread NUMERIC");
                    // The new column starts as NULL in every row. Rows already shown are set to 0
                    // so they are not counted as unread, since getUnreadCount counts isunread = 1
                    // AND isDisplayed = 1.
                    database.execSQL("UPDATE tbl_verse SET isunread=0 where isDisplayed=1");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Static so it can be called without an instance. It shares the static database field with
     * every instance, and any failure is silently ignored.
     */
    public static void markVerseDisplayed(String id) {
        SimpleDateFormat dateFormat_day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String day = dateFormat_day.format(new java.util.Date());
        try {

            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            }
            // Marking a verse displayed also flags it unread (isunread=1) and stamps it with
            // today's local date in yyyy-MM-dd form, e.g. "2024-03-05". Sorting by
            // date(displayDate) relies on this format.
            String strSQL = "UPDATE tbl_verse SET isunread=1 ,isDisplayed = '1' , displayDate = ? where VerseID = ?";
            Log.i("strid", "id->" + strSQL.toString());
            database.execSQL(strSQL, new Object[]{day, id});
            // Closes the shared static handle after every mark. This method, like the others,
            // reopens it when it is null or closed.
            database.close();
        } catch (Exception e) {

        }
    }

    /**
     * Values are bound as strings, so isFavorite holds text such as "1". getFavorites matches with
     * isFavorite = '1'.
     */
    public static void updateFavorite(String verseID, String isFav) {

        // Unlike markVerseDisplayed, this leaves the handle open afterwards and does not catch SQL
        // errors.
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        }
        String strSQL = "UPDATE tbl_verse SET isFavorite = ? where VerseID = ?";
        database.execSQL(strSQL, new Object[]{String.valueOf(isFav), String.valueOf(verseID)});
    }

    /**
     * Overwrites the main database file with the bundled asset. The version preference is written
     * only after every byte has been copied.
     */
    public final void copyDatabase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open("QuoteDB.sqlite");
        //Open the empty db as the output stream

        File myDirPath = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!myDirPath.exists()) {
            myDirPath.mkdir();
        }
        // The stream truncates any existing file. Callers should run this only before a handle is
        // opened on the file. Both streams are closed, also when the copy stops partway.
        NamesDatabaseHelper.copyStream(new File("/data/data/com.SydaTro.IslamicCalFree/databases/" + "QuoteDB.sqlite"), myInput);
        prefs.putString("QuoteDBVersion", "103");
        prefs.commit();
    }

    /**
     * Intentionally empty: the schema comes from the prebuilt asset copied by copyDatabase, not
     * from CREATE statements.
     */
    @Override
    public final void onCreate(SQLiteDatabase qDB) {
    }

    /**
     * Same copy as copyDatabase, but for the secondary asset and without touching the version
     * preference. onUpgrade deletes this file afterwards.
     */
    public final void copySecondaryDatabase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open("QuoteDB1.sqlite");

        //Open the empty db as the output stream

        File myDirPath = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!myDirPath.exists()) {
            myDirPath.mkdir();
        }
        OutputStream myOutput = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/" + "QuoteDB1.sqlite");

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase qDB, int oldVer, int newVer) {
        ArrayList<Map<String, String>> values = new ArrayList<>();
        ArrayList<Map<String, String>> values1 = new ArrayList<>();

        // Reopens the main file on its own handle, replacing the static field, rather than using
        // the qDB passed in by SQLiteOpenHelper. CREATE_IF_NECESSARY creates an empty file if it
        // is missing, and the ALTERs then fail on the absent table.
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
        // Only the 1→2 step is handled. The helper is constructed with version 1, so this branch
        // runs only if a caller asks for a higher version elsewhere.
        if (oldVer == 1 && newVer == 2) {
            try {
                database.execSQL("ALTER TABLE tbl_verse ADD banglatitle TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD bangladesc TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD turkishtitle TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD turkishdesc TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD frenchtitle TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD frenchdesc TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD russiantitle TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD russiandesc TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD urdutitle TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD urdudesc TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD farsititle TEXT DEFAULT null");
                database.execSQL("ALTER TABLE tbl_verse ADD farsidesc TEXT DEFAULT null");
                database.execSQL("UPDATE tbl_verse SET isDisplayed = '1' where VerseID = '1'");

                verseCursor = database.rawQuery("select VerseID from tbl_verse order by VerseID ASC", null);
                // This reads the translation columns through qDB, the helper-managed handle, while
                // the ALTERs above ran on the separately opened static database. The copy below
                // then writes those values back into the static database.
                translationCursor = qDB.rawQuery("select VerseID,banglatitle,bangladesc,turkishtitle,turkishdesc,frenchtitle,frenchdesc,russiantitle,russiandesc,urdutitle,urdudesc,farsititle,farsidesc from tbl_verse order by VerseID ASC", null);
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("VerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        values.add(map);
                    } while (verseCursor.moveToNext());
                }
                if (translationCursor != null && translationCursor.getCount() > 0) {
                    translationCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("VerseID", translationCursor.getString(translationCursor.getColumnIndex("VerseID")));
                        map.put("banglatitle", translationCursor.getString(translationCursor.getColumnIndex("banglatitle")));
                        map.put("bangladesc", translationCursor.getString(translationCursor.getColumnIndex("bangladesc")));
                        map.put("turkishtitle", translationCursor.getString(translationCursor.getColumnIndex("turkishtitle")));
                        map.put("turkishdesc", translationCursor.getString(translationCursor.getColumnIndex("turkishdesc")));
                        map.put("frenchtitle", translationCursor.getString(translationCursor.getColumnIndex("frenchtitle")));
                        map.put("frenchdesc", translationCursor.getString(translationCursor.getColumnIndex("frenchdesc")));
                        map.put("russiantitle", translationCursor.getString(translationCursor.getColumnIndex("russiantitle")));
                        map.put("russiandesc", translationCursor.getString(translationCursor.getColumnIndex("russiandesc")));
                        map.put("urdutitle", translationCursor.getString(translationCursor.getColumnIndex("urdutitle")));
                        map.put("urdudesc", translationCursor.getString(translationCursor.getColumnIndex("urdudesc")));
                        map.put("farsititle", translationCursor.getString(translationCursor.getColumnIndex("farsititle")));
                        map.put("farsidesc", translationCursor.getString(translationCursor.getColumnIndex("farsidesc")));
                        values1.add(map);
                    } while (translationCursor.moveToNext());
                }


                // All per-verse updates share one transaction. If the loop throws,
                // setTransactionSuccessful is skipped, and the catch also skips endTransaction,
                // leaving the transaction open on the static handle.
                database.beginTransaction();

                updateStatement = database.compileStatement("UPDATE tbl_verse SET banglatitle = ?,bangladesc = ?,turkishtitle = ?,turkishdesc = ?,frenchtitle = ?,frenchdesc = ?,russiantitle = ?,russiandesc = ?,urdutitle = ?,urdudesc = ?,farsititle = ?,farsidesc = ? where VerseID = ?");
                for (int i = 0; i < values1.size(); i++) {
                    // Rows are paired by list position, not looked up by VerseID. This only lines
                    // up because both queries sort by VerseID ascending. If values has fewer rows
                    // than values1, get(i) throws and the catch abandons the rest of the loop.
                    if (values.get(i).get("VerseID").toString().equals(values1.get(i).get("VerseID").toString())) {
                        // bindString rejects a null argument, and toString on a null map value
                        // throws. A single verse without a translation therefore ends the loop,
                        // and the transaction is never marked successful.
                        updateStatement.bindString(1, values1.get(i).get("banglatitle").toString());
                        updateStatement.bindString(2, values1.get(i).get("bangladesc").toString());
                        updateStatement.bindString(3, values1.get(i).get("turkishtitle").toString());
                        updateStatement.bindString(4, values1.get(i).get("turkishdesc").toString());
                        updateStatement.bindString(5, values1.get(i).get("frenchtitle").toString());
                        updateStatement.bindString(6, values1.get(i).get("frenchdesc").toString());
                        updateStatement.bindString(7, values1.get(i).get("russiantitle").toString());
                        updateStatement.bindString(8, values1.get(i).get("russiandesc").toString());
                        updateStatement.bindString(9, values1.get(i).get("urdutitle").toString());
                        updateStatement.bindString(10, values1.get(i).get("urdudesc").toString());
                        updateStatement.bindString(11, values1.get(i).get("farsititle").toString());
                        updateStatement.bindString(12, values1.get(i).get("farsidesc").toString());
                        updateStatement.bindString(13, values.get(i).get("VerseID").toString());
                        updateStatement.execute();
                    }
                }


                database.setTransactionSuccessful();
                database.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the migration succeeded: the secondary copy is deleted and the
            // stored version is set even after a failed update.
            context.deleteDatabase("QuoteDB1.sqlite");
            prefs.putString("QuoteDBVersion", "101");
            prefs.commit();
        }
    }

    /**
     * Returns a random verse that has not been displayed yet, with the title and desc taken from
     * the columns for the current languageType. Returns null when no verse is left or the query
     * failed.
     */
    public final Map<String, String> getRandomVerse() {

        ArrayList<Map<String, String>> verseList = new ArrayList<>();
        try {
            // Opens the static handle only when it is null or closed. The handle is left open on
            // return.
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            }
            String selectSql = "SELECT * from tbl_verse where isDisplayed = '0'";
            verseCursor = database.rawQuery(selectSql, null);
        } catch (Exception ignored) {

        }

        AppSettings2.getInstance(context).loadSettings();
        // languageType picks the text columns: 0 and unknown values use title/desc, 1 arabic, 2
        // malay title with indo desc, 3 indo, 4 bangla, 5 turkish, 6 french, 7 russian, 8 urdu, 9
        // farsi.
        if (AppSettings2.languageType == 0) {
            if (verseCursor != null && verseCursor.getCount() > 0) {
                verseCursor.moveToFirst();
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                    map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("title")));
                    map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("desc")));
                    verseList.add(map);
                } while (verseCursor.moveToNext());
            }

        } else if (AppSettings2.languageType == 1) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("arabictitle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("arabicdesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }

        } else if (AppSettings2.languageType == 2) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("malaytitle")));
                        // Type 2 pairs malaytitle with indodesc. There is no malay description
                        // column read anywhere in this class.
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("indodesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        } else if (AppSettings2.languageType == 3) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("indotitle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("indodesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        } else if (AppSettings2.languageType == 4) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("banglatitle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("bangladesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }

        } else if (AppSettings2.languageType == 5) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("turkishtitle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("turkishdesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        } else if (AppSettings2.languageType == 6) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("frenchtitle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("frenchdesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        } else if (AppSettings2.languageType == 7) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("russiantitle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("russiandesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        } else if (AppSettings2.languageType == 8) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("urdutitle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("urdudesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        } else if (AppSettings2.languageType == 9) {
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    verseCursor.moveToFirst();
                    do {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                        map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("farsititle")));
                        map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("farsidesc")));
                        verseList.add(map);
                    } while (verseCursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        } else {
            if (verseCursor != null && verseCursor.getCount() > 0) {
                verseCursor.moveToFirst();
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("QuoteVerseID", verseCursor.getString(verseCursor.getColumnIndex("VerseID")));
                    map.put("Quotetitle", verseCursor.getString(verseCursor.getColumnIndex("title")));
                    map.put("Quotedesc", verseCursor.getString(verseCursor.getColumnIndex("desc")));
                    verseList.add(map);
                } while (verseCursor.moveToNext());
            }
        }
        try {
            int unreadCount = 0;
            try {
                if (verseCursor != null && verseCursor.getCount() > 0) {
                    // The count equals verseList.size() only if no row threw while the list was
                    // being built. A partial list of size 0 with a positive count would make
                    // nextInt throw, which the catch turns into null.
                    unreadCount = verseCursor.getCount();
                }
            } catch (Exception ignored) {
            }
            try {
                verseCursor.close();
            } catch (Exception ignored) {
            }
            // When no undisplayed verse is left, every verse is reset to undisplayed.
            if (unreadCount > 0) {
                Random random = new Random();
                // nextInt(n) returns 0..n-1. For 5 unread verses, one of indexes 0-4 is picked
                // with equal chance.
                return verseList.get(random.nextInt(verseList.size()));
            } else if (unreadCount == 0) {
                if (database == null || !database.isOpen()) {
                    database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                }
                database.execSQL("UPDATE tbl_verse SET isDisplayed = '0'");
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Looks up one verse by id and returns it as a DailyItem. Returns null when no row matches,
     * and an empty DailyItem when the query itself failed.
     */
    public final DailyItem getVerse(String verseID) {
        SimpleDateFormat dateFormat2;
        String currentDateandTime;
        SimpleDateFormat dateFormat;
        ArrayList<DailyItem> listItems;
        Cursor cursor;
        try {
            dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            currentDateandTime = dateFormat2.format(new java.util.Date());
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            listItems = new ArrayList<>();
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            }
            String selectSql = "SELECT * from tbl_verse where verseID=?";
            cursor = database.rawQuery(selectSql, new String[]{String.valueOf(verseID)});
            AppSettings2.getInstance(context).loadSettings();
        } catch (Exception ignored) {
            // A failure before the query (opening the database or loading settings) gives an empty
            // item, not null, so callers must handle both.
            return new DailyItem();
        }
        try {
            // languageType 3 and 4 are tested in reverse order here; the mapping is the same as in
            // getRandomVerse. Any other value leaves listItems empty, so null is returned.
            if (AppSettings2.languageType == 0) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                // Both sides are parsed with the same pattern, so equal days
                                // compare equal as Dates whatever the time of day. A value like
                                // "2024-03-05" shows as the localized "today" only on that day;
                                // other values are shown as stored.
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 1) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("arabictitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("arabicdesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 2) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("malaytitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("indodesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 4) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("banglatitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("bangladesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 3) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("indotitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("indodesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 5) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("turkishtitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("turkishdesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 6) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("frenchtitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("frenchdesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 7) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("russiantitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("russiandesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 8) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("urdutitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("urdudesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 9) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("farsititle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("farsidesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            // Closes the shared static handle. Later callers reopen it because they check isOpen.
            database.close();
        } catch (Exception ignored) {
        }

        try {
            DailyItem vItem = new DailyItem();
            // getVerse uses only the first match; VerseID is expected to be unique.
            if (listItems.size() > 0) {
                vItem = listItems.get(0);
            } else {
                vItem = null;
            }
            return vItem;


        } catch (Exception ignored) {
        }
        return new DailyItem();
    }

    /**
     * Returns the number of verses shown but not yet opened, as a string, e.g. "3"; returns "0" on
     * empty or error.
     */
    public final String getUnreadCount() {
        // The shared handle is opened only when it is null or closed, and is left open afterwards.
        try {
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            }
            String selectSql = "SELECT * from tbl_verse where isunread = 1 AND isDisplayed=1";
            verseCursor = database.rawQuery(selectSql, null);
            if (verseCursor != null && verseCursor.getCount() > 0) {
                int count = verseCursor.getCount();
                verseCursor.close();
                return count + "";
            }
            if (verseCursor != null) {
                verseCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    /**
     * Lists favorite verses, newest display date first. Rows with a NULL date sort last under DESC
     * in SQLite.
     */
    public final ArrayList<DailyItem> getFavorites() {
        Cursor cursor = null;
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = dateFormat2.format(new java.util.Date());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<DailyItem> listItems = new ArrayList<>();
        try {
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            }
            // The catch repeats the identical query, so a failure there propagates to the outer
            // catch and an empty list is returned.
            try {
                cursor = database.rawQuery("SELECT * from tbl_verse where isFavorite = '1' ORDER BY date(displayDate) DESC ", null);
            } catch (Exception e) {
                cursor = database.rawQuery("SELECT * from tbl_verse where isFavorite = '1' ORDER BY date(displayDate) DESC ", null);
            } finally {
                AppSettings2.getInstance(context).loadSettings();
                if (AppSettings2.languageType == 0) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 1) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("arabictitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("arabicdesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 2) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("malaytitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("indodesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 4) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("banglatitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("bangladesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 3) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("indotitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("indodesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 5) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("turkishtitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("turkishdesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 6) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("frenchtitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("frenchdesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 7) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("russiantitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("russiandesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 8) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("urdutitle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("urdudesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                } else if (AppSettings2.languageType == 9) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            DailyItem dailyItem = new DailyItem();
                            dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("farsititle")));
                            dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("farsidesc")));
                            dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));

                            try {
                                String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (date == null) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date_str = dateFormat.parse(date);
                                    Date date_today = dateFormat.parse(currentDateandTime);
                                    if (date_str.equals(date_today)) {
                                        dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (Exception e) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                e.printStackTrace();
                            }
                            listItems.add(dailyItem);

                        } while (cursor.moveToNext());
                    }
                }
                if (cursor != null)
                    cursor.close();
                // Closes the shared handle even when only this method opened it, so a concurrent
                // user of the static field can find it closed.
                database.close();
            }
        } catch (Exception ignored) {
        }


        return listItems;
    }

    /**
     * Lists verses already displayed, newest first. The block used for each language type reads
     * isunread.
     */
    public final ArrayList<DailyItem> getDisplayedVerses() {
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = dateFormat2.format(new java.util.Date());
        Cursor cursor;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<DailyItem> listItems = new ArrayList<>();
        try {
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            }
            cursor = database.rawQuery("SELECT * from tbl_verse where isDisplayed = '1' ORDER BY date(displayDate) DESC ", null);
            AppSettings2.getInstance(context).loadSettings();
        } catch (Exception ignored) {
            // An open failure returns an empty list instead of null.
            return listItems;
        }
        try {
            if (AppSettings2.languageType == 0) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 1) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("arabictitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("arabicdesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 2) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("malaytitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("indodesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 4) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("banglatitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("bangladesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 3) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("indotitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("indodesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 4) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("banglatitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("bangladesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 5) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("turkishtitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("turkishdesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e) {
                            dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 6) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("frenchtitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("frenchdesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e) {
                            dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 7) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("russiantitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("russiandesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e) {
                            dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 8) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("urdutitle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("urdudesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e) {
                            dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            } else if (AppSettings2.languageType == 9) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DailyItem dailyItem = new DailyItem();
                        dailyItem.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        dailyItem.setTitle(cursor.getString(cursor.getColumnIndex("farsititle")));
                        dailyItem.setDesc(cursor.getString(cursor.getColumnIndex("farsidesc")));
                        dailyItem.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        dailyItem.setDisplayed(cursor.getString(cursor.getColumnIndex("isDisplayed")));
                        dailyItem.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (date == null) {
                                dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date_str = dateFormat.parse(date);
                                Date date_today = dateFormat.parse(currentDateandTime);
                                if (date_str.equals(date_today)) {
                                    dailyItem.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    dailyItem.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        listItems.add(dailyItem);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // If cursor.close throws, database.close is skipped; both sit in one try block.
            cursor.close();
            database.close();
        } catch (Exception ignored) {
        }


        return listItems;
    }


    /**
     * Returns only the description text for the current language, or "" when the verse is missing,
     * the column is NULL, or any error occurs. Any languageType above 9 also yields "".
     */
    public final String getVerseDescription(String verseID) {
        Cursor cursor;
        String verseDesc = "";
        try {
            // This is the only method that goes through SQLiteOpenHelper. The helper's own handle
            // is stored in the static field, and the finally block closes it, which affects every
            // user of that field.
            database = getWritableDatabase();
            // The lock is on the handle object, which is replaced whenever another method reopens
            // the database. It serialises only callers that hold the same instance.
            synchronized (database) {
                String selectSql = "SELECT * from tbl_verse where VerseID = ?";

                try {
                    cursor = database.rawQuery(selectSql, new String[]{String.valueOf(verseID)});
                    AppSettings2.getInstance(context).loadSettings();
                    if (AppSettings2.languageType == 0) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                // The map is built and then dropped. Only verseDesc is kept, and
                                // the last matching row wins.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("QuoteVerseID", cursor.getString(cursor.getColumnIndex("VerseID")));

                                verseDesc = cursor.getString(cursor.getColumnIndex("desc"));

                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 1) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("arabicdesc"));
                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 2) {
                        try {
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                do {
                                    verseDesc = cursor.getString(cursor.getColumnIndex("indodesc"));
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (AppSettings2.languageType == 4) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("bangladesc"));
                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 3) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("indodesc"));
                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 5) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("turkishdesc"));
                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 6) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("frenchdesc"));
                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 7) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("russiandesc"));
                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 8) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("urdudesc"));
                            } while (cursor.moveToNext());
                        }
                    } else if (AppSettings2.languageType == 9) {
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                verseDesc = cursor.getString(cursor.getColumnIndex("farsidesc"));
                            } while (cursor.moveToNext());
                        }
                    }
                    cursor.close();
                    if (verseDesc == null) {
                        verseDesc = "";
                    }

                } catch (Exception ignored) {
                    verseDesc = "";
                }
            }
        } finally {
            if (database != null && database.isOpen()) database.close();
        }

        return verseDesc;
    }


}
