package app.boxes;

import dramerex.JoinAndToday;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.format.CalendarText;
import app.settings3.AppSettings;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;

import app.model.Verse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The helper owns the verse database file QuoteDB.sqlite. All instances and the static methods
 * share one static connection, database. Each accessor that opens it checks for null or closed
 * first and reopens it on that fixed path.
 */
public final class QuoteDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_FILE = "QuoteDB.sqlite";

    /**
     * This handle is shared process-wide. A method that reopens it replaces the handle seen by
     * every other caller.
     */
    public static SQLiteDatabase database;

    public final Context context;
    public final AppSettings preferences;
    /**
     * translationCursor, verseIdCursor and updateStatement hold state for the constructor's column
     * probe and for onUpgrade. No other method uses them.
     */
    public Cursor translationCursor;
    public Cursor verseIdCursor;
    public SQLiteStatement updateStatement;

    public QuoteDatabaseHelper(Context context) {
        super(context, DB_FILE, null, 1);
        this.context = context;
        this.preferences = AppSettings.getInstance(context);
        try {
            // The constructor touches the file only if it already exists. A fresh install has no
            // file yet, and installFromAssets must run before the readers can open it.
            if (new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite").exists()) {
                if (database == null || !database.isOpen()) {
                    database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, 0);
                }
                // The query reads one row only to learn the column set. When tbl_verse is empty,
                // getCount() is 0, hasUnreadColumn stays false, and the ALTER below runs anyway.
                // If the column already exists, that ALTER throws and the catch absorbs it.
                verseIdCursor = database.rawQuery("SELECT * from tbl_verse LIMIT 0,1", null);
                boolean hasUnreadColumn = false;
                if (verseIdCursor != null && verseIdCursor.getCount() > 0) {
                    verseIdCursor.moveToFirst();
                    hasUnreadColumn = verseIdCursor.getColumnIndex("isunread") != -1;
                    verseIdCursor.close();
                }
                if (!hasUnreadColumn) {
                    // The ALTER adds isunread to databases installed before the column existed.
                    // Only rows already shown (isDisplayed=1) are set to 0, so past verses do not
                    // appear unread. Never-shown rows keep NULL until markDisplayedToday sets them
                    // to 1.
                    database.execSQL("ALTER TABLE tbl_verse ADD COLUMN isunread NUMERIC");
                    database.execSQL("UPDATE tbl_verse SET isunread=0 where isDisplayed=1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No schema is created here. tbl_verse arrives with the file copied by installFromAssets.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Only the row with verseID 1 is read, and the first verse built from it is returned. The
     * result is null when no row matches. A fresh empty Verse comes back when opening, querying or
     * loading settings throws before any row is read.
     */
    public final Verse getCurrentVerse() {
        String todayDate;
        SimpleDateFormat sdf;
        ArrayList<Verse> verseArray;
        Cursor cursor;
        int lang;
        try {
            // Both the stored dates and today's date use yyyy-MM-dd with Locale.US, so digits and
            // separators do not depend on the device language.
            todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            verseArray = new ArrayList<>();
            // The shared handle is reopened only if it is null or closed, so an open connection
            // from another caller is reused.
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, 0);
            }
            cursor = database.rawQuery("SELECT * from tbl_verse where verseID=1", null);
            // languageType is read only after loadSettings(), so the column choice below uses the
            // setting as loadSettings() leaves it.
            PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();
            lang = PrayerSettings.languageType;
        } catch (Exception e) {
            return new Verse();
        }
        try {
            // Language 0, and values that CalendarText reports as in its locale range, use the
            // localized column lookup in the else branch. Values 1 to 9 pick fixed column
            // prefixes: 1 arabic, 2 malay, 3 indo, 4 bangla, 5 turkish, 6 french, 7 russian, 8
            // urdu, 9 farsi. Any other value matches no branch and yields an empty list.
            if (lang != 0 && !CalendarText.isInLocaleRange(lang)) {
                if (lang == 1) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("arabictitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("arabicdesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            // isDisplayed is read here but its value is not stored on the Verse.
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 2) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("malaytitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("malaydesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 4) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("banglatitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("bangladesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 3) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("indotitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("indodesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 5) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("turkishtitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("turkishdesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 6) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("frenchtitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("frenchdesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 7) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("russiantitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("russiandesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 8) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("urdutitle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("urdudesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 9) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse1 = new Verse();
                            verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse1.title = cursor.getString(cursor.getColumnIndex("farsititle"));
                            verse1.description = cursor.getString(cursor.getColumnIndex("farsidesc"));
                            verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse1.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse1.displayDate = getTodayLabel();
                                } else {
                                    verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            verseArray.add(verse1);
                        } while (cursor.moveToNext());
                    }
                }
            } else {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        Verse verse1 = new Verse();
                        verse1.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                        verse1.title = cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title"));
                        verse1.description = cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc"));
                        verse1.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                        cursor.getString(cursor.getColumnIndex("isDisplayed"));
                        verse1.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                        try {
                            String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (displayDate == null) {
                                verse1.displayDate = getTodayLabel();
                            } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                verse1.displayDate = getTodayLabel();
                            } else {
                                verse1.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        verseArray.add(verse1);
                    } while (cursor.moveToNext());
                }
            }
            // When a row throws outside the date parse, this close is skipped and the method still
            // returns the first verse already collected.
            cursor.close();
        } catch (Exception e) {
            // Keep the verses read so far.
        }
        new Verse();
        return verseArray.size() > 0 ? verseArray.get(0) : null;
    }

    /**
     * Favorites are rows whose isFavorite is the text '1', newest displayDate first. Rows with no
     * date sort after dated ones under DESC. On any failure the verses collected so far are
     * returned, and an empty list if nothing was read.
     */
    public final ArrayList<Verse> getFavorites() {
        // todayDate is formatted with the same yyyy-MM-dd pattern as sdf, so both sides of the
        // per-row comparison parse the same way.
        String todayDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        ArrayList<Verse> verseArray = new ArrayList<>();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, 0);
            }
            Cursor cursor;
            try {
                cursor = database.rawQuery("SELECT * from tbl_verse where isFavorite = '1' ORDER BY date(displayDate) DESC ", null);
            } catch (Exception e1) {
                // A failed first query is retried once with the same SQL. If the retry throws too,
                // the finally block still reloads settings before the outer catch returns the
                // list.
                cursor = database.rawQuery("SELECT * from tbl_verse where isFavorite = '1' ORDER BY date(displayDate) DESC ", null);
            } finally {
                PrayerSettings.getInstance(context);
                PrayerSettings.loadSettings();
            }
            final int lang = PrayerSettings.languageType;
            if (lang != 0 && !CalendarText.isInLocaleRange(lang)) {
                if (lang == 1) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("arabictitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("arabicdesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e2) {
                                e2.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 2) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("malaytitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("malaydesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e2) {
                                e2.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 4) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("banglatitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("bangladesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                // Here any exception while reading the date, not only a parse
                                // error, falls back to the "today" label, so the row is still
                                // shown with a date.
                                verse.setDisplayDate(getTodayLabel());
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 3) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("indotitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("indodesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayLabel());
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 5) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("turkishtitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("turkishdesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayLabel());
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 6) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("frenchtitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("frenchdesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayLabel());
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 7) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("russiantitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("russiandesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayLabel());
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 8) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("urdutitle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("urdudesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayLabel());
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (lang == 9) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                            verse.setTitle(cursor.getString(cursor.getColumnIndex("farsititle")));
                            verse.setDescription(cursor.getString(cursor.getColumnIndex("farsidesc")));
                            verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayLabel());
                                } else {
                                    verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayLabel());
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                }
            } else {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cursor.getString(cursor.getColumnIndex("VerseID")));
                        verse.setTitle(cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title")));
                        verse.setDescription(cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc")));
                        verse.setFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                        cursor.getString(cursor.getColumnIndex("isDisplayed"));
                        try {
                            String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                            if (displayDate == null) {
                                verse.setDisplayDate(getTodayLabel());
                            } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                verse.setDisplayDate(getTodayLabel());
                            } else {
                                verse.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDate")));
                            }
                        } catch (Exception e) {
                            // In the localized branch a failed date read only logs. The verse is
                            // still added without a date set here.
                            e.printStackTrace();
                        }
                        verseArray.add(verse);
                    } while (cursor.moveToNext());
                }
            }
            // Both paths return the same list. The cursor is closed only when it was created.
            if (cursor != null) {
                cursor.close();
                return verseArray;
            }
            return verseArray;
        } catch (Exception e) {
            return verseArray;
        }
    }

    /**
     * This returns the verse marked for today, with its title and description in the chosen
     * language and its unread flag.
     */
    public final Verse getDisplayedVerse() {
        String todayDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Verse verse = null;
        try {
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, 0);
            }
            // The value passed for ? must be a yyyy-MM-dd string for SQLite's date() to read it.
            // With DESC ordering, SQLite puts NULL dates after real ones. So a row stamped with
            // today's date is preferred over a row with no date, and LIMIT 1 keeps just that row.
            Cursor cursor = database.rawQuery(
                "SELECT * FROM tbl_verse WHERE isDisplayed = '1' AND (displayDate IS NULL OR date(displayDate) = date(?)) ORDER BY date(displayDate) DESC LIMIT 1",
                new String[]{todayDate});
            PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();

            // The result is null when no verse is marked displayed for today or without a date.
            // The same null comes back when opening the database or the query throws.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Verse current = new Verse();
                current.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                current.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                cursor.getString(cursor.getColumnIndex("isDisplayed"));
                // This read needs the isunread column that the constructor adds. If the column is
                // absent, getColumnIndex gives -1, getString throws, the outer catch logs it, and
                // the method returns null.
                current.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));

                // Here the default branch covers language 0 and every value outside 1 to 9. It
                // resolves title and desc through CalendarText.getLocalizedColumnIndex. The if
                // chains in the other readers only produce rows for 0, for values in
                // CalendarText's locale range, and for 1 to 9.
                switch (PrayerSettings.languageType) {
                    case 1:
                        current.title = cursor.getString(cursor.getColumnIndex("arabictitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("arabicdesc"));
                        break;
                    case 2:
                        current.title = cursor.getString(cursor.getColumnIndex("malaytitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("malaydesc"));
                        break;
                    case 3:
                        current.title = cursor.getString(cursor.getColumnIndex("indotitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("indodesc"));
                        break;
                    case 4:
                        current.title = cursor.getString(cursor.getColumnIndex("banglatitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("bangladesc"));
                        break;
                    case 5:
                        current.title = cursor.getString(cursor.getColumnIndex("turkishtitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("turkishdesc"));
                        break;
                    case 6:
                        current.title = cursor.getString(cursor.getColumnIndex("frenchtitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("frenchdesc"));
                        break;
                    case 7:
                        current.title = cursor.getString(cursor.getColumnIndex("russiantitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("russiandesc"));
                        break;
                    case 8:
                        current.title = cursor.getString(cursor.getColumnIndex("urdutitle"));
                        current.description = cursor.getString(cursor.getColumnIndex("urdudesc"));
                        break;
                    case 9:
                        current.title = cursor.getString(cursor.getColumnIndex("farsititle"));
                        current.description = cursor.getString(cursor.getColumnIndex("farsidesc"));
                        break;
                    default:
                        current.title = cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title"));
                        current.description = cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc"));
                        break;
                }

                try {
                    String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                    // A null date, a date equal to today, or a date that fails to parse all show
                    // the "today" label. Only a parsable date from another day is shown as stored.
                    if (displayDate != null && !sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                        current.displayDate = displayDate;
                    } else {
                        current.displayDate = getTodayLabel();
                    }
                } catch (Exception e) {
                    current.displayDate = getTodayLabel();
                }
                verse = current;
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return verse;
    }

    /**
     * This returns every verse already marked displayed, for the history list. It does not reopen
     * database. If the static handle is null or closed, the query throws, the outer catch swallows
     * it, and the empty list is returned.
     */
    public final ArrayList<Verse> getRecentVerses() {
        String todayDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        ArrayList<Verse> verseArray = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The order is fixed by the CASE below: 0 for today or no date, 1 for yesterday, 2 for
            // everything else. Within each group, rows follow date(displayDate) descending. Both
            // bound values use the same yyyy-MM-dd pattern that date() expects.
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls across month and year boundaries. On the first day of a month,
            // yesterdayDate is the last day of the previous month.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            String yesterdayDate = sdf.format(calendar.getTime());

            // Today's verse first, then yesterday's, then the rest by date.
            cursor = database.rawQuery(
                "SELECT * FROM tbl_verse WHERE isDisplayed = '1' "+
                "ORDER BY " +
                "CASE " +
                "  WHEN displayDate IS NULL OR date(displayDate) = date(?) THEN 0 " +
                "  WHEN date(displayDate) = date(?) THEN 1 " +
                "  ELSE 2 " +
                "END, " +
                "date(displayDate) DESC",
                new String[]{todayDate, yesterdayDate});

            // Settings are reloaded after the query and before languageType picks the columns.
            PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();
            try {
                // Language 0 and values in CalendarText's locale range use the localized lookup.
                // Values 1 to 9 use the fixed column prefixes. Any other value adds no rows.
                if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title"));
                            verse.description = cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));

                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = displayDate;
                                }
                            } catch (Exception e) {
                                verse.displayDate = getTodayLabel();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 1) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("arabictitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("arabicdesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 2) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("malaytitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("malaydesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 4) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("banglatitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("bangladesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 3) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("indotitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("indodesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 4) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("banglatitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("bangladesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 5) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("turkishtitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("turkishdesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (Exception e) {
                                verse.displayDate = getTodayLabel();
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 6) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("frenchtitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("frenchdesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (Exception e) {
                                verse.displayDate = getTodayLabel();
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 7) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("russiantitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("russiandesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (Exception e) {
                                verse.displayDate = getTodayLabel();
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 8) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("urdutitle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("urdudesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (Exception e) {
                                verse.displayDate = getTodayLabel();
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 9) {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Verse verse = new Verse();
                            verse.id = cursor.getString(cursor.getColumnIndex("VerseID"));
                            verse.title = cursor.getString(cursor.getColumnIndex("farsititle"));
                            verse.description = cursor.getString(cursor.getColumnIndex("farsidesc"));
                            verse.favorite = cursor.getString(cursor.getColumnIndex("isFavorite"));
                            cursor.getString(cursor.getColumnIndex("isDisplayed"));
                            verse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                            try {
                                String displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                if (displayDate == null) {
                                    verse.displayDate = getTodayLabel();
                                } else if (sdf.parse(displayDate).equals(sdf.parse(todayDate))) {
                                    verse.displayDate = getTodayLabel();
                                } else {
                                    verse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            verseArray.add(verse);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                // silently handle
            }

            // This close is reached only when the query succeeded. A failure inside the
            // per-language loop is caught above, so the cursor is still closed and the rows read
            // so far are kept.
            cursor.close();
        } catch (Exception e) {
            // silently handle
        }

        // The list is returned in the query order: today's verse first, then yesterday's, then
        // older ones.
        return verseArray;
    }

    /**
     * Nothing is caught here. An open or SQL failure propagates to the caller. isunread is written
     * as the text '0', matching how the constructor seeds shown rows.
     */
    public static void markAsRead(String verseId) {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, 0);
        }
        // The id is passed as a bound argument, so its text is not parsed as SQL.
        database.execSQL("UPDATE tbl_verse SET isunread = '0' where verseID = ?", new Object[]{verseId});
    }

    /**
     * This stamps verseId as today's verse unless a verse already carries today's date.
     */
    public static void markDisplayedToday(String verseId) {
        String todayDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        Cursor cursor = null;
        try {
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, 0);
            }
            // Here displayDate is compared as plain text with =, not through date(). Only rows
            // whose stored value is exactly the yyyy-MM-dd string count as displayed today.
            cursor = database.rawQuery("SELECT VerseID FROM tbl_verse WHERE isDisplayed = 1 AND displayDate = ? LIMIT 1",
                    new String[]{todayDate});
            // Mark the verse only when no verse is displayed for today yet.
            if (cursor == null || !cursor.moveToFirst()) {
                // This marks the chosen verse as shown today and unread. Because of the check
                // above, at most one verse receives today's date per call sequence, and later
                // calls on the same day leave rows unchanged. Any SQL error is swallowed, so
                // callers get no signal that nothing was written.
                database.execSQL("UPDATE tbl_verse SET isunread=1 ,isDisplayed = '1' , displayDate = ? where VerseID = ?",
                        new Object[]{todayDate, verseId});
            }
        } catch (Exception e) {
            // ignored
        } finally {
            // The cursor is closed on every path. A close failure is ignored so it cannot hide the
            // earlier outcome.
            if (cursor != null) try { cursor.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * favoriteStatus is stored exactly as given. getFavorites selects only rows whose value is the
     * text '1'.
     */
    public static void setFavorite(String verseId, String favoriteStatus) {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null, 0);
        }
        // VerseID and the status are bound arguments, so neither is spliced into the SQL text.
        database.execSQL("UPDATE tbl_verse SET isFavorite = ? where VerseID = ?", new Object[]{favoriteStatus, verseId});
    }

    /**
     * Upgrade hook from version 1 to 2: adds the translation columns to tbl_verse
     * and fills them row by row from the database passed in by the helper.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int nOversion) {
        // verseButtonItems holds only the ordered ids of the live table. verseList holds the ids
        // with their twelve translation values, read from db.
        ArrayList<Map<String, String>> verseButtonItems = new ArrayList<>();
        ArrayList<Map<String, String>> verseList = new ArrayList<>();

        // This reopens the shared static handle on the live file. CREATE_IF_NECESSARY creates the
        // file if it is absent. NO_LOCALIZED_COLLATORS skips the locale collator setup on open.
        database = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite",
                null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // Only the step from version 1 to 2 is handled. Any other pair of versions still reopens
        // database but changes nothing else.
        if (oldVersion == 1 && nOversion == 2) {
            try {
                // SQLite adds one column per ALTER statement. If any of these columns already
                // exists, that statement throws and the rest of the try, including the data copy,
                // is skipped.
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

                // Verse 1 is marked as already displayed, so there is a shown verse right after
                // the upgrade.
                database.execSQL("UPDATE tbl_verse SET isDisplayed = '1' where VerseID = '1'");

                verseIdCursor = database.rawQuery("select VerseID from tbl_verse order by VerseID ASC", null);
                // The translations are read through db, the handle the helper passed in. The id
                // list above comes from the static database opened at the start of this method.
                // Each map in verseList pairs one VerseID with the twelve title and description
                // values that are copied back further down.
                translationCursor = db.rawQuery(
                        "select VerseID,banglatitle,bangladesc,turkishtitle,turkishdesc,frenchtitle,frenchdesc,russiantitle,russiandesc,urdutitle,urdudesc,farsititle,farsidesc from tbl_verse order by VerseID ASC",
                        null);

                // An empty table leaves verseButtonItems empty. The update loop is bounded by
                // verseList, not by this list.
                if (verseIdCursor != null && verseIdCursor.getCount() > 0) {
                    verseIdCursor.moveToFirst();
                    do {
                        Map<String, String> map = new HashMap<>();
                        map.put("VerseID", verseIdCursor.getString(verseIdCursor.getColumnIndex("VerseID")));
                        verseButtonItems.add(map);
                    } while (verseIdCursor.moveToNext());
                }
                if (translationCursor != null && translationCursor.getCount() > 0) {
                    translationCursor.moveToFirst();
                    do {
                        Map<String, String> map = new HashMap<>();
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
                        verseList.add(map);
                    } while (translationCursor.moveToNext());
                }

                // All row updates run inside one transaction and become visible together when it
                // is marked successful and ended.
                database.beginTransaction();
                updateStatement = database.compileStatement(
                        "UPDATE tbl_verse SET banglatitle = ?,bangladesc = ?,turkishtitle = ?,turkishdesc = ?,"
                                + "frenchtitle = ?,frenchdesc = ?,russiantitle = ?,russiandesc = ?,"
                                + "urdutitle = ?,urdudesc = ?,farsititle = ?,farsidesc = ? where VerseID = ?");
                // Each pass binds all thirteen parameters again before execute. Positions 1 to 12
                // are the translation columns in SET order, and 13 is the VerseID in the WHERE
                // clause.
                for (int i = 0; i < verseList.size(); i++) {
                    // Both cursors are sorted by VerseID ascending, so entries at the same index
                    // normally describe the same verse. An entry is written only when the ids at
                    // that index agree as strings. Any position where the two lists drift apart is
                    // skipped rather than written to the wrong verse.
                    if (verseButtonItems.get(i).get("VerseID").toString().equals(verseList.get(i).get("VerseID").toString())) {
                        updateStatement.bindString(1, verseList.get(i).get("banglatitle").toString());
                        updateStatement.bindString(2, verseList.get(i).get("bangladesc").toString());
                        updateStatement.bindString(3, verseList.get(i).get("turkishtitle").toString());
                        updateStatement.bindString(4, verseList.get(i).get("turkishdesc").toString());
                        updateStatement.bindString(5, verseList.get(i).get("frenchtitle").toString());
                        updateStatement.bindString(6, verseList.get(i).get("frenchdesc").toString());
                        updateStatement.bindString(7, verseList.get(i).get("russiantitle").toString());
                        updateStatement.bindString(8, verseList.get(i).get("russiandesc").toString());
                        updateStatement.bindString(9, verseList.get(i).get("urdutitle").toString());
                        updateStatement.bindString(10, verseList.get(i).get("urdudesc").toString());
                        updateStatement.bindString(11, verseList.get(i).get("farsititle").toString());
                        updateStatement.bindString(12, verseList.get(i).get("farsidesc").toString());
                        updateStatement.bindString(13, verseList.get(i).get("VerseID").toString());
                        updateStatement.execute();
                    }
                }
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The secondary file is deleted whether or not the copy above succeeded.
            context.deleteDatabase("QuoteDB1.sqlite");

            // Record the new version only when the translation columns exist.
            boolean hasTranslation = hasTranslationColumns();
            // AppSettings.loadSettings runs even when the version was not updated, so the
            // in-memory settings always match what was stored.
            if (hasTranslation) AppSettings.saveString("QuoteDBVersion", "104");
            AppSettings.loadSettings();
        }
    }

    /**
     * This is the word shown in place of today's date. It comes from NetworkUtils for the chosen
     * language, and if that lookup throws, it falls back to the app resource in the device locale.
     */
    public final String getTodayLabel() {
        try {
            return NetworkUtils.getLocalizedString(context, R.string.today, PrayerSettings.languageType);
        } catch (Exception e) {
            // getResources().getString resolves R.string.today against the current configuration,
            // not PrayerSettings.languageType.
            return context.getResources().getString(R.string.today);
        }
    }

    /**
     * This installs the bundled database at the fixed path and keeps QuoteDBVersion in step with
     * the schema of the file in place. IOException reaches the caller when the asset cannot be
     * read or the copy fails to verify.
     */
    public final void installFromAssets() throws IOException {
        File target = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite");
        // An existing file that opens and has at least one verse is kept as is. Only the stored
        // QuoteDBVersion is brought in line with its schema: 104 with the translation columns, 103
        // without.
        if (isValidDatabase(target)) {
            // Keep the installed file and record which schema it has.
            AppSettings.saveString("QuoteDBVersion", hasTranslationColumns() ? "104" : "103");
            AppSettings.loadSettings();
            return;
        }

        // Version 103 is recorded before the copy is attempted. If the copy or its check fails
        // below, the setting still says 103 and the old file stays in place.
        AppSettings.saveString("QuoteDBVersion", "103");
        AppSettings.loadSettings();

        File directory = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        // mkdir creates only the last directory level. The parent data directory must already
        // exist for this to succeed.
        if (!directory.exists()) directory.mkdir();

        // Copy the asset to a temporary file first and replace the live
        // database only once that copy verifies.
        File temporary = new File("/data/data/com.SydaTro.IslamicCalFree/databases/" + DB_FILE + ".tmp");
        // The asset goes to a temporary file first. The verification below then runs on the copy,
        // and the live path is overwritten only after the copy has a readable tbl_verse with rows.
        copyStream(temporary, context.getAssets().open(DB_FILE));
        try {
            // A failed check throws IOException to the caller. The target file has not been
            // touched at this point.
            if (!isValidDatabase(temporary)) {
                throw new IOException("N-420: the " + DB_FILE + " asset copy did not verify");
            }
            // The verified temporary file is streamed over the live path. copyStream closes the
            // FileInputStream opened here.
            copyStream(target, new FileInputStream(temporary));
        } finally {
            // The temporary copy is removed whether verification passed or threw, so no stray .tmp
            // file remains for the next install attempt.
            temporary.delete();
        }
    }

    /** Copies one stream to its destination, closing both streams on success and failure. */
    public static void copyStream(File destination, InputStream input) throws IOException {
        // FileOutputStream truncates an existing destination, so a second copy to the same path
        // replaces the previous content instead of appending.
        OutputStream output = null;
        try {
            output = new FileOutputStream(destination);
            // The stream is copied in 8 KB chunks. The loop ends when read returns -1 at end of
            // input.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) > 0) output.write(buffer, 0, count);
            output.flush();
        } finally {
            // The output stream is closed before the input. Close errors are ignored so an earlier
            // IOException from the copy is the one thrown.
            if (output != null) try { output.close(); } catch (Exception ignored) {}
            try { input.close(); } catch (Exception ignored) {}
        }
    }

    /** Whether the file opens read-only and tbl_verse holds at least one row. */
    public static boolean isValidDatabase(File file) {
        // A missing or zero-length file is rejected before any open, so no database connection is
        // created for it.
        if (!file.exists() || file.length() == 0) return false;
        SQLiteDatabase candidate = null;
        Cursor cursor = null;
        try {
            // Opening read-only means the check never creates the file or changes it. A file that
            // is not SQLite, or lacks tbl_verse, throws into the catch.
            candidate = SQLiteDatabase.openDatabase(file.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            cursor = candidate.rawQuery("SELECT COUNT(*) FROM tbl_verse", null);
            // This is true only when the count row is present and above 0. An empty tbl_verse
            // counts as not usable, just like a failure to open.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(0) > 0;
        } catch (Exception e) {
            // The log line names only the file, not its path, together with the exception text.
            // The method then reports the file as not usable.
            Log.e("QuoteDB", "N-420: " + file.getName() + " is not usable: " + e);
            return false;
        } finally {
            if (cursor != null) try { cursor.close(); } catch (Exception ignored) {}
            // The cursor is closed before the database it came from, and both closes ignore their
            // own errors. That way a close failure cannot replace the result already returned.
            if (candidate != null) try { candidate.close(); } catch (Exception ignored) {}
        }
    }

    /** Whether the installed database has the translation columns. */
    public static boolean hasTranslationColumns() {
        // The answer is false on any open or query failure, including when the file does not exist
        // yet.
        Cursor cursor = null;
        try {
            // This opens a separate read-only handle on the live file, independent of the static
            // database. A missing or unreadable file makes openDatabase throw, and the catch turns
            // that into false.
            cursor = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite",
                    null, SQLiteDatabase.OPEN_READONLY)
                    .rawQuery("SELECT * from tbl_verse LIMIT 0,1", null);
            // Only two of the twelve translation columns are probed. banglatitle is the first
            // column onUpgrade adds and farsidesc is the last, so finding both means that whole
            // ALTER sequence got through. Column names come from the compiled query, so this still
            // answers correctly when tbl_verse has no rows.
            return cursor != null
                    && cursor.getColumnIndex("farsidesc") != -1
                    && cursor.getColumnIndex("banglatitle") != -1;
        } catch (Exception e) {
            return false;
        } finally {
            // Only the cursor is closed here, and only when the query produced one.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * This copies the bundled QuoteDB1.sqlite to the databases directory, replacing any existing
     * file of that name. onUpgrade deletes it again after its step.
     */
    public final void copySecondaryDatabase() throws IOException {
        InputStream in = context.getAssets().open("QuoteDB1.sqlite");
        File dir = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!dir.exists()) dir.mkdir();
        // The output path is fixed and matches the name passed to context.deleteDatabase in
        // onUpgrade.
        OutputStream out = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB1.sqlite");
        // The copy uses a 1 KB buffer and stops when read returns -1.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
        out.flush();
        out.close();
        in.close();
    }

    /**
     * Counts the quotes that were shown and not opened yet, as text; "0" when there are none or
     * the database cannot be read.
     */
    public final String getUnreadCount() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(context.getDatabasePath("QuoteDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("SELECT COUNT(*) FROM tbl_verse WHERE isunread = 1 AND isDisplayed = 1", null);
            if (cursor.moveToFirst()) {
                return String.valueOf(cursor.getInt(0));
            }
        } catch (Exception e) {
            Log.e("QuoteDatabaseHelper", "unread count failed", e);
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return "0";
    }
}
