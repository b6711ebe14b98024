package app.settings3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.cards.ProviderInitializer;
import app.format.CalendarText;

import com.SydaTro.IslamicCalFree.R;

import app.model.Verse;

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

/**
 * Helper over a prebuilt SQLite file shipped in the assets as VerseList2.sqlite. No table is
 * created or migrated in code. The file is copied in on first use and then read and updated in
 * place. Every query here targets tbl_verse.
 */
public final class VerseDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "VerseList2.sqlite";
    public static VerseDatabase instance = null;
    public final Context context;
    public SQLiteDatabase database;

    /**
     * The first caller's context is kept for the life of the process. Later calls return the same
     * object and their argument is not used. The method is already synchronized on the class, so
     * the inner block takes the same lock again.
     */
    public static synchronized VerseDatabase getInstance(Context context) {
        VerseDatabase verseDatabase;
        synchronized (VerseDatabase.class) {
            if (instance == null) {
                instance = new VerseDatabase(context);
            }
            verseDatabase = instance;
        }
        return verseDatabase;
    }

    /**
     * The schema and rows come from the copied asset, so nothing is built here.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Nothing is migrated here. A bundled file with a new schema is not copied over an existing
     * local copy.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Version 1 and no cursor factory are passed to SQLiteOpenHelper. AppSettings.getInstance is
     * called for its effect, and its result is not kept.
     */
    public VerseDatabase(Context context) {
        super(context, DATABASE_NAME, (SQLiteDatabase.CursorFactory) null, 1);
        this.context = context;
        AppSettings.getInstance(context);
    }

    /**
     * Copies the asset byte for byte to the database path, replacing any file already there. The
     * parent folder is created first because it may not exist yet, and FileOutputStream cannot
     * create a file in a missing directory. IOException propagates to the caller.
     */
    public final void copyDatabase() throws IOException {
        InputStream input = this.context.getAssets().open(DATABASE_NAME);
        new File(this.context.getDatabasePath(DATABASE_NAME).getPath()).getParentFile().mkdirs();
        OutputStream output = new FileOutputStream(this.context.getDatabasePath(DATABASE_NAME).getPath());
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            // read returns -1 at end of stream. A count of 0 also ends the copy.
            if (read <= 0) {
                break;
            }
            output.write(buffer, 0, read);
        }
        output.flush();
        output.close();
        input.close();
    }

    /**
     * Ensures the local copy exists and that this.database holds an open read-write handle.
     * IOException and SQLiteException are logged and not rethrown, so callers continue even when
     * nothing was opened.
     */
    public final void openDatabase() {
        try {
            File databasePath = this.context.getDatabasePath(DATABASE_NAME);
            System.out.println(databasePath.exists());
            // The asset is copied only when no file exists yet. Favourite, unread and display
            // flags written into the local copy therefore survive later calls, and a changed asset
            // never replaces an existing local file.
            if (!databasePath.exists()) {
                copyDatabase();
                // Opening the fresh copy through the helper lets SQLiteOpenHelper compare the
                // file's version with 1. If they differ it runs onCreate or onUpgrade, both empty,
                // and then stamps version 1, so the copied rows stay as shipped.
                getWritableDatabase();
            }
            SQLiteDatabase openedDatabase = this.database;
            // A handle closed elsewhere is reopened, not reused.
            if (openedDatabase == null || !openedDatabase.isOpen()) {
                // Flags 0 is SQLiteDatabase.OPEN_READWRITE without CREATE_IF_NECESSARY, so a
                // missing file fails here with SQLiteException instead of creating an empty
                // database.
                this.database = SQLiteDatabase.openDatabase(databasePath.getPath(), (SQLiteDatabase.CursorFactory) null, 0);
            }
        } catch (IOException e) {
            Log.e("DatabaseHelper", "Error copying database", e);
        } catch (SQLiteException e) {
            Log.e("DatabaseHelper", "Error opening database", e);
        }
    }

    /**
     * Closes the handle opened by openDatabase, then the helper's own connection, so both are
     * released.
     */
    @Override
    public final synchronized void close() {
        SQLiteDatabase openedDatabase = this.database;
        if (openedDatabase != null) {
            openedDatabase.close();
        }
        super.close();
    }

    /**
     * Falls back to the context's own resources when the localized lookup throws for any reason.
     */
    public final String getTodayTitle() {
        Context appContextOrDefault = this.context;
        try {
            return NetworkUtils.getLocalizedString(appContextOrDefault, R.string.today, PrayerSettings.languageType);
        } catch (Exception e) {
            return appContextOrDefault.getResources().getString(R.string.today);
        }
    }

    /**
     * Writes '0' into Isunread for the given verseID. An id with no matching row updates nothing
     * and raises no error.
     */
    public final void markUnread(String verseId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // openDatabase logs its own IOException and SQLiteException without rethrowing, so
            // only other runtime exceptions reach this wrapper.
            openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        writableDatabase.execSQL("UPDATE tbl_verse SET Isunread = '0' where verseID = ?", new Object[]{verseId});
    }

    /**
     * Picks one row at random and returns it as a map with the keys HadithVerseID, Hadithtitle and
     * Hadithdesc, or null when no row was collected. The pick does not mark the row as displayed,
     * so the same row can come back on the next call.
     */
    public final Map<String, String> getRandomHadith() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ArrayList arrayList = new ArrayList();
        try {
            openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Rows with isDisplayed '0' are preferred. Once none are left, the query widens to the
        // whole table. With 40 such rows each has a 1 in 40 chance; with none, every row in the
        // table is eligible.
        Cursor cursor = writableDatabase.rawQuery("SELECT * from tbl_verse where isDisplayed = '0'", null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = writableDatabase.rawQuery("SELECT * from tbl_verse", null);
        }
        // The settings are loaded before the static languageType is read below.
        PrayerSettings.getInstance(this.context).loadSettings();
        // isInLocaleRange is tested before the per-language branches. A languageType in that range
        // uses the localized columns even if it is also one of 1 to 9.
        if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HashMap hashMap = new HashMap();
                    ProviderInitializer.putColumn(cursor, "verseID", hashMap, "HadithVerseID");
                    hashMap.put("Hadithtitle", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title")));
                    hashMap.put("Hadithdesc", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc")));
                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
        } else {
            if (PrayerSettings.languageType == 1) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("arabicTitle")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("arabicDesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType == 2) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("malaytitle")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("malaydesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType == 4) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("titleBangla")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("bangladesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType == 3) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("indotitle")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("indodesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType == 5) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("turkishtitle")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("turkishdesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType == 6) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("frenchtitle")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("frenchdesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType == 7) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("russiantitle")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("russiandesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType == 8) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("urdutitle")));
                        hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("urdudesc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (PrayerSettings.languageType != 9) {
                // Any value not matched above and other than 9 uses the localized columns, the
                // same as languageType 0.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HashMap hashMap = new HashMap();
                        ProviderInitializer.putColumn(cursor, "verseID", hashMap, "HadithVerseID");
                        hashMap.put("Hadithtitle", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "title")));
                        hashMap.put("Hadithdesc", cursor.getString(CalendarText.getLocalizedColumnIndex(cursor, "desc")));
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                }
            } else if (cursor != null && cursor.getCount() > 0) {
                // Only languageType 9 reaches this branch. It reads farsititle and farsidesc.
                cursor.moveToFirst();
                do {
                    HashMap hashMap = new HashMap();
                    hashMap.put("HadithVerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                    hashMap.put("Hadithtitle", cursor.getString(cursor.getColumnIndex("farsititle")));
                    hashMap.put("Hadithdesc", cursor.getString(cursor.getColumnIndex("farsidesc")));
                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (arrayList.size() > 0) {
            // nextInt(size) returns 0 to size minus 1, so every collected row has the same chance.
            // The size check keeps nextInt from being called with 0, which throws
            // IllegalArgumentException.
            return (Map) arrayList.get(new Random().nextInt(arrayList.size()));
        }
        return null;
    }

    /**
     * Returns today's verse, or the home verse when none is flagged for today. Null means neither
     * row exists, the home id is blank, or something threw. This method only reads and changes no
     * flags.
     */
    public final Verse getTodayVerse() {
        Cursor cursor = null;
        try {
            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String today = todayFormat.format(new Date());
            SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            openDatabase();
            SQLiteDatabase writableDatabase = getWritableDatabase();

            // strict: success only if row is flagged displayed AND its displayDate == today
            cursor = writableDatabase.rawQuery(
                    "SELECT * FROM tbl_verse WHERE isDisplayed = 1 AND displayDate = ? LIMIT 1",
                    new String[]{today}
            );
            if (cursor != null && cursor.moveToFirst()) {
                // readVerse runs before the finally block, so the row is copied into the Verse
                // before the cursor is closed.
                return readVerse(cursor, today, dateParser);
            }

            // When no row is flagged for today, the verse id in AppSettings.homeHadithId is looked
            // up instead. It is passed as a bound argument, not spliced into the SQL.
            String homeId = AppSettings.homeHadithId;
            if (homeId == null || homeId.trim().isEmpty()) {
                return null; // explicit fallback
            }

            // The first cursor has to be closed before the variable is reused, because finally
            // only closes the cursor assigned last.
            if (cursor != null) {
                cursor.close();
            }
            cursor = writableDatabase.rawQuery(
                    "SELECT * FROM tbl_verse WHERE verseID = ? LIMIT 1",
                    new String[]{homeId}
            );
            if (cursor != null && cursor.moveToFirst()) {
                return readVerse(cursor, today, dateParser);
            }

            return null;
        } catch (Exception e) {
            Log.e("VerseDB", "getTodayQuoteData failed", e);
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }

    /**
     * Reads a single verse from the cursor's current row.
     * */
    public final Verse readVerse(Cursor verseDB, String todayDate, SimpleDateFormat dateFormat) throws ParseException {
        // The cursor must already sit on a row, and its position is not moved. Unlike
        // getRandomHadith, getFavorites and getFirstVerse, this switch does not consult
        // CalendarText.isInLocaleRange. A languageType from 1 to 9 always uses its fixed column
        // pair here. Every other value, including 0, passes "title" and "desc" to
        // CalendarText.getLocalizedColumnIndex.
        Verse r = new Verse();
        r.setVerseId(verseDB.getString(verseDB.getColumnIndex("verseID")));
        r.setFavorite(verseDB.getString(verseDB.getColumnIndex("isFavorite")));
        verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
        r.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));

        // Load language settings
        PrayerSettings.getInstance(context).loadSettings();

        // Set Title & Description based on language
        switch (PrayerSettings.languageType) {
            case 1:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("arabicTitle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("arabicDesc")));
                break;
            case 2:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("malaytitle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("malaydesc")));
                break;
            case 3:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("indotitle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("indodesc")));
                break;
            case 4:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("titleBangla")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("bangladesc")));
                break;
            case 5:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("turkishtitle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("turkishdesc")));
                break;
            case 6:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("frenchtitle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("frenchdesc")));
                break;
            case 7:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("russiantitle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("russiandesc")));
                break;
            case 8:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("urdutitle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("urdudesc")));
                break;
            case 9:
                r.setTitle(verseDB.getString(verseDB.getColumnIndex("farsititle")));
                r.setDescription(verseDB.getString(verseDB.getColumnIndex("farsidesc")));
                break;
            default:
                r.setTitle(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "title")));
                r.setDescription(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "desc")));
                break;
        }

        // A missing date or today's date shows the "today" title
        String dbDate = verseDB.getString(verseDB.getColumnIndex("displayDate"));
        // Both strings go through the same yyyy-MM-dd parser, so the comparison is by calendar day
        // at local midnight. parse reads from the start and ignores trailing text, so a stored
        // value with a time after the date still counts as today when its date part matches. The
        // parser is lenient by default, so an out-of-range field rolls over instead of failing: a
        // day of 32 in a 31-day month becomes day 1 of the next month. Text that cannot be parsed
        // at all throws ParseException to the caller.
        if ((dbDate != null) && !dateFormat.parse(dbDate).equals(dateFormat.parse(todayDate))) {
            // Any date other than today is kept as the stored text, not reformatted.
            r.setDisplayDate(dbDate);
            return r;
        }
        r.setDisplayDate(getTodayTitle());
        return r;
    }

    /**
     * Mark verse as a favourite or not a favourite
     * */
    public final void setFavorite(String VerseId, String isFav) {
        // isFav is stored exactly as given. getFavorites selects only rows whose isFavorite is
        // '1', so any other value removes the verse from that list. An id with no row changes
        // nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            openDatabase();
        } catch (Exception k) {
            throw new RuntimeException(k);
        }
        // Both values are bound rather than concatenated into the SQL.
        db.execSQL("UPDATE tbl_verse SET isFavorite = ? where verseID = ?", new Object[]{isFav, VerseId});
    }

    /**
     * Returns all favourite verses, latest display date first.
     * */
    public final ArrayList<Verse> getFavorites() {
        // Returns a new list on every call. It is empty, never null, when no favourite exists or
        // when anything throws.
        ArrayList<Verse> returnList = null;

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String todayDate = curFormater.format(new Date());

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US);

            returnList = new ArrayList<>();

            openDatabase();

            // SQLite date() yields NULL for a missing value or one it cannot read. NULL sorts
            // lowest, so in DESC order undated favourites come last and the newest display date
            // comes first.
            Cursor verseDB = db
                    .rawQuery(
                            "SELECT * from tbl_verse where isFavorite = '1' ORDER BY date(displayDate) DESC ",
                            null);

            PrayerSettings.getInstance(context).loadSettings();

            // Fixed per-language columns are used only when languageType is non-zero and outside
            // CalendarText.isInLocaleRange. Otherwise every row uses the localized title and desc
            // columns.
            if (PrayerSettings.languageType != 0 && !CalendarText.isInLocaleRange(PrayerSettings.languageType)) {

                if (PrayerSettings.languageType == 1) {

                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("arabicTitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("arabicDesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                // A missing display date shows the "today" title, the same as a
                                // date equal to today.
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                // In branches 1 to 4 a ParseException leaves the verse without a
                                // display date, and the verse is still added below.
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }

                } else if (PrayerSettings.languageType == 2) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("malaytitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("malaydesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 4) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("titleBangla")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("bangladesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 3) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("indotitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("indodesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 5) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("turkishtitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("turkishdesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                // In branches 5 to 9 any exception, not only ParseException, falls
                                // back to the "today" title.
                                verse.setDisplayDate(getTodayTitle());
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 6) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("frenchtitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("frenchdesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayTitle());
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 7) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("russiantitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("russiandesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayTitle());
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 8) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("urdutitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("urdudesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayTitle());
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 9) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("farsititle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("farsidesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                verse.setDisplayDate(getTodayTitle());
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else {
                    // A languageType above 9 that is not in the locale range lands here and uses
                    // the localized columns.
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "title")));
                            verse.setDescription(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "desc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (Exception e) {
                                // Here a failure leaves the display date unset, as in branches 1
                                // to 4.
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                }

            } else {

                if (verseDB != null && verseDB.getCount() > 0) {
                    verseDB.moveToFirst();

                    do {
                        Verse verse = new Verse();

                        verse.setVerseId(verseDB.getString(verseDB
                                .getColumnIndex("verseID")));
                        verse.setTitle(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "title")));
                        verse.setDescription(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "desc")));

                        verse.setFavorite(verseDB.getString(verseDB
                                .getColumnIndex("isFavorite")));
                        verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                        try {
                            String mmDate = verseDB
                                    .getString(verseDB.getColumnIndex("displayDate"));
                            if (mmDate == null) {
                                verse.setDisplayDate(getTodayTitle());
                            } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                verse.setDisplayDate(getTodayTitle());
                            } else {
                                verse.setDisplayDate(verseDB
                                        .getString(verseDB
                                                .getColumnIndex("displayDate")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        returnList
                                .add(verse);
                    } while (verseDB.moveToNext());
                }

            }
            verseDB.close();

        } catch (Exception rt) {
            // Any failure discards the rows already collected and returns an empty list.
            rt.printStackTrace();
            return new ArrayList<>();
        }
        return returnList;
    }

    /**
     * Returns the verse with verseID 1 in the selected language.
     * */
    public final Verse getFirstVerse() {
        // Looks up verseID 1 only. There are three results callers must tell apart. It returns the
        // verse when found, null when the row is missing or the query failed, and an empty Verse
        // when an exception escapes the body.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String todayDate = curFormater.format(new Date());
			
			SimpleDateFormat dateFormat = new SimpleDateFormat(
	                "yyyy-MM-dd", Locale.US);

            Cursor verseDB = null;

            // no cursor when the database can't be opened or queried
            try {
                openDatabase();
                verseDB = db.rawQuery("SELECT * from tbl_verse where verseID = 1",
                        null);
            } catch (Exception e) {
                // A failed open or query leaves the cursor null. Every branch below treats that as
                // no rows, and the method then returns null.
                verseDB = null;
            }

            ArrayList<Verse> returnList = new ArrayList<>();

            PrayerSettings.getInstance(context).loadSettings();

            // Fixed per-language columns are used only when languageType is non-zero and outside
            // CalendarText.isInLocaleRange. Otherwise the localized title and desc columns are
            // read.
            if (PrayerSettings.languageType != 0 && !CalendarText.isInLocaleRange(PrayerSettings.languageType)) {

                if (PrayerSettings.languageType == 1) {

                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("arabicTitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("arabicDesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));

                            Log.e("isFavorite ==> ", "isFavorite ===>  "
                                    + verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            Log.e("isFavorite ==> ", "isFavorite ===>  "
                                    + verseDB.getString(verseDB
                                    .getColumnIndex("arabicDesc")));

                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            // In this branch the stored date is trimmed before parsing. Branches 5
                            // to 9 parse it as stored.
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate.trim())
                                        .equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }

                } else if (PrayerSettings.languageType == 2) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("malaytitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("malaydesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate.trim())
                                        .equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 4) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("titleBangla")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("bangladesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));

                                System.out.println("D v<< " + mmDate);
                                System.out.println(dateFormat);
                                System.out.println(todayDate);
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate.trim())
                                        .equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 3) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("indotitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("indodesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate.trim())
                                        .equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 5) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            // Here the try wraps the whole row. A ParseException drops the row
                            // instead of adding it without a display date. Since only verseID 1 is
                            // queried, that makes the method return null.
                            try {
                                Verse verse = new Verse();

                                verse.setVerseId(verseDB.getString(verseDB
                                        .getColumnIndex("verseID")));
                                verse.setTitle(verseDB.getString(verseDB
                                        .getColumnIndex("turkishtitle")));
                                verse.setDescription(verseDB.getString(verseDB
                                        .getColumnIndex("turkishdesc")));

                                verse.setFavorite(verseDB.getString(verseDB
                                        .getColumnIndex("isFavorite")));
                                verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                                verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));

                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }

                                returnList
                                        .add(verse);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 6) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("frenchtitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("frenchdesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 7) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("russiantitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("russiandesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 8) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("urdutitle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("urdudesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else if (PrayerSettings.languageType == 9) {
                    if (verseDB != null && verseDB.getCount() > 0) {
                        verseDB.moveToFirst();

                        do {
                            Verse verse = new Verse();

                            verse.setVerseId(verseDB.getString(verseDB
                                    .getColumnIndex("verseID")));
                            verse.setTitle(verseDB.getString(verseDB
                                    .getColumnIndex("farsititle")));
                            verse.setDescription(verseDB.getString(verseDB
                                    .getColumnIndex("farsidesc")));

                            verse.setFavorite(verseDB.getString(verseDB
                                    .getColumnIndex("isFavorite")));
                            verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                            verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                            try {
                                String mmDate = verseDB
                                        .getString(verseDB.getColumnIndex("displayDate"));
                                if (mmDate == null) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else if (dateFormat.parse(mmDate).equals(dateFormat.parse(todayDate))) {
                                    verse.setDisplayDate(getTodayTitle());
                                } else {
                                    verse.setDisplayDate(verseDB
                                            .getString(verseDB
                                                    .getColumnIndex("displayDate")));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            returnList
                                    .add(verse);
                        } while (verseDB.moveToNext());
                    }
                } else {
                    // This try covers the whole loop and swallows every exception. A failure keeps
                    // the rows added so far, and the cursor is closed here only after a full pass.
                    try {
                        if (verseDB != null && verseDB.getCount() > 0) {
                            verseDB.moveToFirst();

                            do {
                                Verse verse = new Verse();

                                verse.setVerseId(verseDB.getString(verseDB
                                        .getColumnIndex("verseID")));
                                verse.setTitle(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "title")));
                                verse.setDescription(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "desc")));

                                verse.setFavorite(verseDB.getString(verseDB
                                        .getColumnIndex("isFavorite")));
                                verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                                verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                                try {
                                    String mmDate = verseDB
                                            .getString(verseDB.getColumnIndex("displayDate"));
                                    if (mmDate == null) {
                                        verse.setDisplayDate(getTodayTitle());
                                    } else if (dateFormat.parse(mmDate.trim()).equals(dateFormat.parse(todayDate))) {
                                        verse.setDisplayDate(getTodayTitle());
                                    } else {
                                        verse.setDisplayDate(verseDB
                                                .getString(verseDB
                                                        .getColumnIndex("displayDate")));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                returnList
                                        .add(verse);
                            } while (verseDB.moveToNext());
                            verseDB.close();
                        }
                    } catch (Exception i) {

                    }
                }

            } else {
                if (verseDB != null && verseDB.getCount() > 0) {
                    verseDB.moveToFirst();

                    do {
                        Verse verse = new Verse();

                        verse.setVerseId(verseDB.getString(verseDB
                                .getColumnIndex("verseID")));
                        verse.setTitle(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "title")));
                        verse.setDescription(verseDB.getString(CalendarText.getLocalizedColumnIndex(verseDB, "desc")));

                        verse.setFavorite(verseDB.getString(verseDB
                                .getColumnIndex("isFavorite")));
                        verseDB.getString(verseDB.getColumnIndex("isDisplayed"));
                        verse.setUnread(verseDB.getString(verseDB.getColumnIndex("Isunread")));
                        try {
                            String mmDate = verseDB
                                    .getString(verseDB.getColumnIndex("displayDate"));
                            if (mmDate == null) {
                                verse.setDisplayDate(getTodayTitle());
                            } else if (dateFormat.parse(mmDate.trim()).equals(dateFormat.parse(todayDate))) {
                                verse.setDisplayDate(getTodayTitle());
                            } else {
                                verse.setDisplayDate(verseDB
                                        .getString(verseDB
                                                .getColumnIndex("displayDate")));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        returnList
                                .add(verse);
                    } while (verseDB.moveToNext());
                }

            }

            if (returnList.size() > 0) {
                // Only the first row read is returned.
                return returnList.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            return new Verse();
        }
    }

    /**
     * Counts the hadiths that were shown and not opened yet, as text; "0" when there are none or
     * the database cannot be read.
     */
    public final String getUnreadCount() {
        Cursor cursor = null;
        try {
            openDatabase();
            cursor = this.database.rawQuery("SELECT COUNT(*) FROM tbl_verse WHERE Isunread = 1 AND isDisplayed = 1", null);
            if (cursor.moveToFirst()) {
                return String.valueOf(cursor.getInt(0));
            }
        } catch (Exception e) {
            Log.e("DatabaseHelper", "Error counting unread", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return "0";
    }

}
