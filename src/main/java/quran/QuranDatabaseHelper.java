/*
 * Wraps the bundled SQLite verse database. On first construction it copies the asset file into the
 * app's databases folder, then serves daily-verse bookkeeping, translation lookups and Arabic
 * text. Rows in tbl_verse carry a reference string such as "sura:aya" or "sura:first,...,last".
 * Most readers split that reference and query either the translation table that tbl_TableList
 * names for AppSettings.verseIndex, or tbl_quranText for Arabic text. Nearly every method works
 * through one static SQLiteDatabase handle, which the getWritableDatabase override caches and
 * reopens whenever a caller finds it closed. Several methods also reuse the instance fields
 * cursor, verseText, sura and aya between calls.
 */
package quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ManageAudio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.activity.VerseTitleHolder;
import model.AyahItem;
import app.model.DailyItem;
import app.settings.AppPrefs;
import app.ui2.NamesDatabaseHelper;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings3.AppSettings;

/**
 * Uses SQLiteOpenHelper only to open the file and stamp its version. The schema and content come
 * from the copied asset, not from SQL run here.
 */
public final class QuranDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Process-wide singleton, assigned only by getInstance.
     */
    public static QuranDatabaseHelper instance;
    /**
     * Shared handle used by almost every method. getAllDisplayedVerses, loadVerseDetailsAyahItem
     * and getTableNameAndTranslator close it, so the next caller must reopen it through
     * getWritableDatabase.
     */
    public static SQLiteDatabase database;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    public AppSettings dbSettings;
    public AppPrefs appPrefs;

    /**
     * When the stored file has a lower version, the helper calls onUpgrade, which does nothing, so
     * only the stored version number moves to this value.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "QuranDB.sqlite";

    /**
     * Scratch cursor reassigned by many methods; on the normal path each method closes it before
     * returning.
     */
    public Cursor cursor;
    /**
     * Position chosen by getRandomUndisplayedVerse in its candidate list; it stays set after the
     * call.
     */
    public int randomIndex;
    public String verseId, tableName;
    /**
     * Written by loadArabicText, and by loadVerseDetailsAyahItem for a single aya. loadArabicText
     * falls back to these previous values when a reference has no colon.
     */
    public String sura = "", aya = "";
    public ArrayList<DailyItem> verseList;
    public DailyItem currentVerse;
    public String[] verseParts;
    public String verseRange;
    public String verseText = "";
    /**
     * Hold "languageShort:translator" labels filled by getTableNameAndTranslator.
     * loadVerseDetailsAyahItem clears both at its start.
     */
    public String firstTranslator, secondTranslator;

    public QuranDatabaseHelper(Context context) {
        // The full path is the file that copyDatabaseFromAssets writes and that the other screens
        // open directly.
        super(context.getApplicationContext(), "/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME, null, DATABASE_VERSION);
        // Every failure here is swallowed, including a failed asset copy, so a helper can exist
        // with no database file. A later open would then create an empty database, and onCreate
        // adds no tables to it.
        try {
            this.context = context.getApplicationContext();
            dbSettings = AppSettings.getInstance(this.context);
            appPrefs = AppPrefs.getInstance(this.context);
            // Both settings objects are loaded before any method reads their static fields, such
            // as AppSettings.verseIndex.
            appPrefs.loadSettings();
            dbSettings.loadSettings();

            // Copies only when the file is missing, so an existing database keeps its isunread,
            // isDisplayed and isFavorite values across launches.
            if (!new File("/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME).exists()) {
                copyDatabaseFromAssets();
            }
        } catch (Exception ignored) { }
    }

    /**
     * Synchronized so that two threads cannot each build a helper. The helper is built from the
     * application context, so the singleton never holds an activity.
     */
    public synchronized static QuranDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QuranDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Left empty on purpose: every table comes from the asset copy.
     */
    @Override public void onCreate(SQLiteDatabase db) {
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes the bundled asset to the target path. The constructor calls this only when that file
     * does not exist yet.
     */
    public void copyDatabaseFromAssets() throws IOException {
        InputStream assetDatabase = context.getAssets().open(DATABASE_NAME);
        String assetDirectory = AppPrefs.audioFolderPath;

        // Records the bundled database's version string in preferences and reloads them, so later
        // reads see the new value at once.
        appPrefs.putString("QuranDBVersion", "103");
        appPrefs.loadSettings();

        Log.e("isCopy", "yes");
        String directoryPath = "/data/data/" + context.getPackageName() + "/databases";
        File destinationDirectory = new File(directoryPath);
        // Creates only the final databases folder; mkdir does not build missing parent
        // directories.
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdir();
        }

        String targetDatabasePath = directoryPath + "/" + DATABASE_NAME;
        // If copyStream throws, copied stays false. The finally block then deletes the
        // half-written file and the exception still reaches the caller. Because the file is gone,
        // the next construction retries the copy.
        boolean copied = false;
        try {
            NamesDatabaseHelper.copyStream(new File(targetDatabasePath), assetDatabase);
            copied = true;
        } finally {
            if (!copied) {
                new File(targetDatabasePath).delete();
            }
        }
    }

    /**
     * Hands back the same cached object while it stays open. After any close, the next call opens
     * a fresh handle through the superclass and stores it in the static field.
     */
    @Override public synchronized SQLiteDatabase getWritableDatabase() {
        if (database == null || !database.isOpen()) {
            database = super.getWritableDatabase();
        }
        return database;
    }

    /**
     * Closes the cached handle first, then lets the superclass release its own reference.
     */
    @Override public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        super.close();
    }

    /**
     * Marks a verse as shown today and unread: isDisplayed becomes '1' and displayDate gets a
     * yyyy-MM-dd string. Locale.US keeps the digits ASCII, so the date(displayDate) ordering in
     * getAllDisplayedVerses can parse them.
     */
    public void markVerseDisplayed(String verseId) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String todayDate = sdf.format(new Date());

            // Reopens the handle if an earlier call closed it. If the open fails, the update below
            // hits the outer catch, so the mark is silently skipped.
            if (database == null || !database.isOpen()) {
                try {
                    database = getWritableDatabase();
                } catch (Exception ignored) { }
            }

            String query = "UPDATE tbl_verse SET isunread=1 ,isDisplayed = '1' , displayDate = '" + todayDate
                    + "' where verseID = '" + verseId + "'";
            database.execSQL(query);
        } catch (Exception ignored) { }
    }

    /** Marks the verse as read. */
    public void markAsRead(String verseId) {
        // Uses a bound argument rather than concatenation. Unlike markVerseDisplayed, this method
        // has no outer catch, so a failed open or update reaches the caller as an exception.
        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception ignored) { }
        }
        database.execSQL("UPDATE tbl_verse SET isunread = 0 WHERE verseID = ?", new Object[]{verseId});
    }

    /**
     * Stores status exactly as given in isFavorite. The stored values are whatever callers pass
     * in, and errors from execSQL propagate.
     */
    public void setFavorite(String verseId, String status) {
        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception ignored) { }
        }
        String query = "UPDATE tbl_verse SET isFavorite = '" + status + "' where verseID = '" + verseId + "'";
        database.execSQL(query);
    }

    /**
     * Returns the selected translation of the home verse. It returns an empty string when that
     * verse is not marked displayed or its reference has no colon. As a side effect it sets
     * VerseTitleHolder.title from the tbl_verse row.
     */
    public String getTodayVerseText() {
        verseText = "";
        verseId = AppSettings.homeVerseId;
        // An unknown verseIndex yields an empty table name. The translation query below then
        // becomes invalid SQL, and rawQuery throws out of this method.
        tableName = getTableName(AppSettings.verseIndex);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = sdf.format(new Date());

        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception ignored) { }
        }
        String query = "SELECT * from tbl_verse where isDisplayed = '1' AND verseID = '" + verseId + "'";

        Log.e("strQur", "strQur==> " + query);
        cursor = database.rawQuery(query, null);

        Log.e("strQur", "strQurcount==> " + cursor.getCount());

        // If several rows match, the loop keeps the values of the last one.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                verseText = cursor.getString(cursor.getColumnIndex("verse"));
                VerseTitleHolder.title = cursor.getString(cursor.getColumnIndex("title"));
            } while (cursor.moveToNext());
        }
        cursor.close();

        StringBuffer sb = new StringBuffer("");
        // A reference "2:255" queries aya '255'. "2:1,5" becomes BETWEEN '1' AND '5', and a longer
        // list such as "2:1,3,5" also uses only its first and last items. Without a colon the
        // query asks for empty sura and aya, which normally leaves sb empty.
        if (verseText.contains(":")) {
            String[] versesplit = verseText.split(":");
            String sura = versesplit[0];
            String aya = versesplit[1];
            if (aya.contains(",")) {
                String[] verseRange = aya.split(",");
                query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
            } else {
                query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya ='" + aya + "' ";
            }
        } else {
            query = "SELECT * from " + tableName + " where sura = '' AND aya ='' ";
        }

        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception ignored) { }
        }

        cursor = database.rawQuery(query, null);
        // Matching rows are joined with single spaces, and the final trim removes the trailing
        // one.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sb.append(cursor.getString(cursor.getColumnIndex("text")) + " ");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sb.toString().trim();
    }

    /**
     * Same two-step lookup as getTodayVerseText, but always for verseID "1". Here a failed reopen
     * throws instead of being ignored.
     */
    public String getDisplayedVerseText() {
        verseText = "";
        verseId = "1";
        tableName = getTableName(AppSettings.verseIndex);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = sdf.format(new Date());

        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        String query = "SELECT * from tbl_verse where isDisplayed = '1' AND verseID = '" + verseId + "'";

        Log.e("strQur", "strQur==> " + query);
        cursor = database.rawQuery(query, null);

        Log.e("strQur", "strQurcount==> " + cursor.getCount());

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                verseText = cursor.getString(cursor.getColumnIndex("verse"));
                VerseTitleHolder.title = cursor.getString(cursor.getColumnIndex("title"));
            } while (cursor.moveToNext());
        }
        cursor.close();

        StringBuffer sb = new StringBuffer("");
        if (verseText.contains(":")) {
            String[] versesplit = verseText.split(":");
            String sura = versesplit[0];
            String aya = versesplit[1];
            if (aya.contains(",")) {
                String[] verseRange = aya.split(",");
                query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
            } else {
                query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya ='" + aya + "' ";
            }
        } else {
            query = "SELECT * from " + tableName + " where sura = '' AND aya ='' ";
        }

        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }

        Log.e("strQur", "strQur==> " + query);
        cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sb.append(cursor.getString(cursor.getColumnIndex("text")) + " ");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sb.toString().trim();
    }

    /**
     * Resets verse 1 only when it has no displayDate and exactly two rows are marked displayed. In
     * that case it gets isDisplayed '0' and isunread 1, which makes it a candidate for
     * getRandomUndisplayedVerse again.
     */
    public void refreshVerseOne() {
        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception ignored) { }
        }

        String displayedDate = "";
        String query = "select displayDate from tbl_verse where verseID = '1'";
        cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // getString returns null for a NULL column, and the check below relies on that
                // null to detect a missing date.
                displayedDate = cursor.getString(cursor.getColumnIndex("displayDate"));
            } while (cursor.moveToNext());
        }
        cursor.close();

        query = "select isDisplayed from tbl_verse where isDisplayed = '1'";
        cursor = database.rawQuery(query, null);

        // getCount here counts every row with isDisplayed '1', including verse 1 if it is
        // displayed. For example, a null date with a count of 3 leaves verse 1 untouched.
        if (displayedDate == null && cursor.getCount() == 2) {
            query = "UPDATE tbl_verse SET isunread=1 ,isDisplayed = '0' where VerseID = '1' ";
            Log.e("strQur", "strQur==> " + query);
            database.execSQL(query);
        }
        cursor.close();
    }

    /**
     * Returns the tableName of the matching tbl_TableList row, with the last row winning if IDs
     * repeat. Returns "" when nothing matches or any error occurs.
     */
    public String getTableName(String tableId) {
        String tableName = "";
        try {
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }

            String query = "Select * from tbl_TableList where tableID = '" + tableId + "'";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    tableName = cursor.getString(cursor.getColumnIndex("tableName"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) { }
        return tableName;
    }

    /**
     * True only when a list row with this ID has isDownloaded 1. Any error counts as not
     * downloaded.
     */
    public boolean isTableDownloaded(String tableId) {
        boolean isTableExists = false;
        try {
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }

            String query = "SELECT isDownloaded from tbl_TableList where tableID = '" + tableId + "' AND isDownloaded=1";
            cursor = database.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                isTableExists = true;
            }
            cursor.close();
        } catch (Exception ignored) { }
        return isTableExists;
    }

    /**
     * True only when the named table exists and holds at least one row. An empty table returns
     * false, and a missing table makes rawQuery throw, which is caught and also returns false. A
     * failure to open the handle happens outside the try and still propagates.
     */
    public boolean tableExists(String tableName) {
        if (database == null || !database.isOpen()) {
              database = this.getWritableDatabase();
        }
        boolean isExist = false;
        try {
            String query = "SELECT * from " + tableName + " LIMIT 0,1";
            cursor = database.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                isExist = true;
            }
            cursor.close();
        } catch (Exception ignored) { }
        return isExist;
    }

    /**
     * Runs its statements only while the SharedPreferences flag is false. The flag is written
     * after both statements succeed, so a throw from either leaves it unset. The new list row
     * starts with isDownloaded 0, so isTableDownloaded reports this table as not downloaded.
     */
    public void addRomanJalandhryTable(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        boolean isInserted = prefs.getBoolean("is_tbl_ur_romanjalandhry", false);

        if (!isInserted) {
            SQLiteDatabase db = getWritableDatabase();
            System.out.println("WORKING <<<<<<<<<!@# ");

            String insertQuery =
                    "INSERT INTO tbl_TableList (tableID, tableName, languageShort, translator, language, audio, isSelected, isDownloaded, isSelectedVerse) " +
                            "VALUES (57, 'tbl_ur_romanjalandhry', 'ur', 'Roman jalandhry', 'Urdu', 'No', 0, 0, 0);";
            db.execSQL(insertQuery);

            // Columns match what the readers query: sura, aya and text, plus indexID, which
            // loadVerseDetailsAyahItem reads.
            String createTableQuery =
                    "CREATE TABLE tbl_ur_romanjalandhry (" +
                            "indexID INTEGER, " +
                            "sura INTEGER, " +
                            "aya INTEGER, " +
                            "text TEXT" +
                            ");";
            db.execSQL(createTableQuery);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_tbl_ur_romanjalandhry", true);
            editor.apply();
        }
    }

    /**
     * Builds the history of displayed verses, newest displayDate first. Each item gets Arabic text
     * in arabicText and the selected translation in desc. Any exception returns an empty list
     * instead.
     */
    public ArrayList<DailyItem> getAllDisplayedVerses() {
        try {
            dbSettings.loadSettings();
            ArrayList<DailyItem> verseList = new ArrayList<>();
            String tableName = getTableName(AppSettings.verseIndex);

            System.out.println("GEL ALLL DATA TABLE NAME KKKKKKK " + AppSettings.verseIndex);

            DailyItem currentVerse = null;

            SimpleDateFormat sdf_today = new SimpleDateFormat("yyyy-MM-dd");
            String todayDate = sdf_today.format(new Date());
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            SQLiteDatabase db = getWritableDatabase();

            // date(displayDate) is NULL for rows without a date, and SQLite sorts NULL lowest, so
            // those rows come last in DESC order.
            String query = "SELECT * from tbl_verse where isDisplayed = '1' ORDER BY date(displayDate) DESC ";

            Cursor cursor = db.rawQuery(query, null);

            System.out.println("COUNT III ");
            System.out.println(query);
            System.out.println(cursor.getCount());

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentVerse = new DailyItem();
                    currentVerse.verseId = cursor.getString(cursor.getColumnIndex("verseID"));
                    currentVerse.setUnread(cursor.getString(cursor.getColumnIndex("isunread")));
                    currentVerse.title = cursor.getString(cursor.getColumnIndex("title"));
                    currentVerse.desc = cursor.getString(cursor.getColumnIndex("desc"));
                    currentVerse.verse = cursor.getString(cursor.getColumnIndex("verse"));
                    currentVerse.isFavorite = cursor.getString(cursor.getColumnIndex("isFavorite"));

                    // Runs on the shared handle, which the getWritableDatabase call above has just
                    // opened and cached.
                    loadArabicText(currentVerse);

                    try {
                        String verse_date = cursor.getString(cursor.getColumnIndex("displayDate"));
                        Context context1 = this.context;

                        // A missing date and a date equal to today both get the localized today
                        // label; the two dates are compared only after being parsed by the same
                        // format. Any other date keeps its raw stored string.
                        if (verse_date == null) {
                            currentVerse.displayDate = context1.getResources().getString(R.string.today);
                        } else {
                            Date date1 = df.parse(verse_date);
                            Date date2 = df.parse(todayDate);

                            if (date1.equals(date2)) {
                                Log.e("Verse", "Verse Date Today ==> ");
                                currentVerse.displayDate = context1.getResources().getString(R.string.today);
                            } else {
                                currentVerse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    verseList.add(currentVerse);

                } while (cursor.moveToNext());
            }
            cursor.close();

            // Get translation text for each verse from the selected table
            for (int i = 0; i < verseList.size(); i++) {
                DailyItem allVerse = verseList.get(i);
                String allVerseText = allVerse.verse;

                StringBuffer verseSB = new StringBuffer("");

                // Uses the same reference parsing as getTodayVerseText. The result overwrites the
                // desc value read from tbl_verse, and a reference without a colon normally ends up
                // with an empty desc.
                if (allVerseText.contains(":")) {
                    String[] versesplit = allVerseText.split(":");
                    String sura = versesplit[0];
                    String aya = versesplit[1];

                    if (aya.contains(",")) {
                        String[] verseRange = aya.split(",");
                        query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
                    } else {
                        query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya ='" + aya + "' ";
                    }
                } else {
                    query = "SELECT * from " + tableName + " where sura = '' AND aya ='' ";
                }

                db = getWritableDatabase();

                Cursor subCursor = db.rawQuery(query, null);
                if (subCursor != null && subCursor.getCount() > 0) {
                    subCursor.moveToFirst();
                    do {
                        verseSB.append(subCursor.getString(subCursor.getColumnIndex("text")) + " ");
                        Log.e("gettext", "gettext==>" + subCursor.getString(subCursor.getColumnIndex("text")));
                    } while (subCursor.moveToNext());
                }
                subCursor.close();
                 // Closes the shared handle after each verse. The getWritableDatabase call at the
                 // top of the next iteration reopens it, because the override checks isOpen. The
                 // handle is left closed when the method returns.
                 db.close();

                allVerse.desc = verseSB.toString().trim();
                verseList.set(i, allVerse);
            }

            System.out.println("TRUERUNNNF  SOZE>>>>   ");
            System.out.println("TRUERUNNNF  SOZE>>>>   ");
            System.out.println(verseList.size());

            return verseList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Loads one tbl_verse row with its Arabic text and with the selected translation in desc.
     * Returns null when no row has this ID.
     */
    public DailyItem getVerseById(String verseId) {
        try {
            // If the selected translation table is not downloaded, this saves "54" under
            // "varseindex", reloads the settings and stores the same value as searchlanguageid,
            // all before the table name is read below.
            if (!isTableDownloaded(AppSettings.verseIndex)) {
                AppSettings.saveString("varseindex", "54");
                dbSettings.loadSettings();
                appPrefs.putString("searchlanguageid", "54");
            }

            String tableName = getTableName(AppSettings.verseIndex);
            System.out.println("TABLE NAME JJ>>>>> " + tableName);

            DailyItem currentVerse;
            SimpleDateFormat sdf_today = new SimpleDateFormat("yyyy-MM-dd");
            String todayDate = sdf_today.format(new Date());
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            ArrayList<DailyItem> verseList = new ArrayList<>();

            // verseId goes into the SQL without quotes, so it is compared as a number.
            String query = "SELECT * from tbl_verse where verseID=" + verseId;
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentVerse = new DailyItem();
                    currentVerse.verseId = cursor.getString(cursor.getColumnIndex("verseID"));
                    currentVerse.title = cursor.getString(cursor.getColumnIndex("title"));
                    currentVerse.desc = cursor.getString(cursor.getColumnIndex("desc"));
                    currentVerse.verse = cursor.getString(cursor.getColumnIndex("verse"));
                    currentVerse.isFavorite = cursor.getString(cursor.getColumnIndex("isFavorite"));

                    loadArabicText(currentVerse);

                    try {
                        String verse_date = cursor.getString(cursor.getColumnIndex("displayDate"));
                        Context context1 = this.context;

                        if (verse_date == null) {
                            currentVerse.displayDate = context1.getResources().getString(R.string.today);
                        } else {
                            Date date1 = df.parse(verse_date);
                            Date date2 = df.parse(todayDate);

                            if (date1.equals(date2)) {
                                Log.e("Verse", "Verse Date Today ==> ");
                                currentVerse.displayDate = context1.getResources().getString(R.string.today);
                            } else {
                                currentVerse.displayDate = cursor.getString(cursor.getColumnIndex("displayDate"));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    verseList.add(currentVerse);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Each verse gets its own try, so a failure leaves that item's desc as read from
            // tbl_verse.
            for (int i = 0; i < verseList.size(); i++) {
                try {
                    DailyItem allVerse = verseList.get(i);
                    String allVerseText = allVerse.verse;

                    StringBuffer arabicVerseSB = new StringBuffer("");
                    String query1;
                    if (allVerseText.contains(":")) {
                        String[] versesplit = allVerseText.split(":");
                        String sura = versesplit[0];
                        String aya = versesplit[1];
                        if (aya.contains(",")) {
                            String[] verseRange = aya.split(",");
                            query1 = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
                        } else {
                            query1 = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya ='" + aya + "' ";
                        }
                    } else {
                        query1 = "SELECT * from " + tableName + " where sura = '' AND aya ='' ";
                    }

                    try {
                        db = getWritableDatabase();
                    } catch (Exception ignored) { }

                    Log.e("strQur", "strQur==> " + query1);
                    Cursor curs = db.rawQuery(query1, null);
                    if (curs != null && curs.getCount() > 0) {
                        curs.moveToFirst();
                        do {
                            arabicVerseSB.append(curs.getString(curs.getColumnIndex("text")) + " ");
                            Log.e("gettext", "gettext==>" + curs.getString(curs.getColumnIndex("text")));
                        } while (curs.moveToNext());
                    }
                    curs.close();

                    allVerse.desc = arabicVerseSB.toString().trim();
                    verseList.set(i, allVerse);
                } catch (Exception ignored) { }
            }

            if (verseList.size() > 0) {
                return verseList.get(0);
            }

            return null;
        } catch (IllegalStateException e) {
            System.out.println("YES INVIKEDDD ");
            e.printStackTrace();

            return getVerseById(verseId);
        }
    }

    /**
     * Picks a random tbl_verse row with isDisplayed '0' and returns it as a map with keys VerseID,
     * title, verse and desc, where desc is replaced by the translation text. Returns null when the
     * selected table is not downloaded, on any error, and when no undisplayed verse is left. In
     * that last case every verse is first reset to isDisplayed '0', so the next call has
     * candidates. The picked verse is not marked displayed here.
     */
    public Map<String, String> getRandomUndisplayedVerse() {
        try {
            if (isTableDownloaded(AppSettings.verseIndex)) {
                String tableName = getTableName(AppSettings.verseIndex);
                ArrayList<Map<String, String>> verseList = new ArrayList<Map<String, String>>();

                SQLiteDatabase db = getWritableDatabase();

                String query = "SELECT * from tbl_verse where isDisplayed = '0' ";

                cursor = db.rawQuery(query, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        Map<String, String> map = new HashMap<String, String>();

                        map.put("VerseID", cursor.getString(cursor.getColumnIndex("verseID")));
                        map.put("title", cursor.getString(cursor.getColumnIndex("title")));
                        map.put("verse", cursor.getString(cursor.getColumnIndex("verse")));
                        map.put("desc", cursor.getString(cursor.getColumnIndex("desc")));
                        verseList.add(map);
                    } while (cursor.moveToNext());
                }
                int count = cursor.getCount();
                cursor.close();

                if (count > 0) {
                    Random random = new Random();
                    // nextInt excludes its bound, so with 4 candidates the index falls in 0..3.
                    // Here count equals the list size, so the bound is above zero.
                    randomIndex = random.nextInt(verseList.size());
                    Map<String, String> selectedVerse = verseList.get(randomIndex);
                    String versetext = selectedVerse.get("verse");

                    StringBuffer sb = new StringBuffer("");
                    if (versetext.contains(":")) {
                        String[] versesplit = versetext.split(":");
                        String sura = versesplit[0];
                        String aya = versesplit[1];

                        if (aya.contains(",")) {
                            String[] verseRange = aya.split(",");
                            query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
                        } else {
                            query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya ='" + aya + "' ";
                        }
                    } else {
                        query = "SELECT * from " + tableName + " where sura = '' AND aya ='' ";
                    }

                    try {
                        if (database == null || !database.isOpen()) {
                            database = this.getWritableDatabase();
                        }
                    } catch (Exception ignored) { }

                    cursor = database.rawQuery(query, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            sb.append(cursor.getString(cursor.getColumnIndex("text")) + " ");
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                    Map<String, String> randomverse = verseList.get(randomIndex);
                    // This desc keeps the trailing space from the join, unlike the trimmed results
                    // of the other readers.
                    randomverse.put("desc", sb.toString());
                    verseList.set(randomIndex, randomverse);

                    randomverse = verseList.get(randomIndex);
                    return randomverse;
                } else if (count == 0) {
                    if (database == null || !database.isOpen()) {
                        try {
                            database = getWritableDatabase();
                        } catch (Exception ignored) { }
                    }
                    String query1 = "UPDATE tbl_verse SET isDisplayed = '0'";
                    database.execSQL(query1);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the sura's name from tbl_sura in the column for the current language, followed by a
     * space. Returns "" when no row matches or any error occurs.
     */
    public String getSuraName(String suraNumber) {
        try {
            String query = "SELECT * from tbl_sura where indexID = '" + suraNumber + "'";

            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }

            ManageAudio.B = AppSettings2.getInstance(this.context);
            ManageAudio.B.loadSettings();

            // The language type picks the column: 0 uses tname, 1 uses name, 2 uses malaymean, 3
            // uses indomean, 8 or 9 use name, and every other value falls back to tname. For
            // example, type 2 with suraNumber "36" reads malaymean from the row with indexID '36'.
            int languageType = AppSettings2.languageType;
            String column;
            if (languageType == 0) {
                Log.e("isSetEn==)", "YES");
                column = "tname";
            } else if (languageType == 1) {
                Log.e("isSetEn==)", "AR");
                column = "name";
            } else if (languageType == 2) {
                column = "malaymean";
            } else if (languageType == 3) {
                column = "indomean";
            } else if (languageType == 8 || languageType == 9) {
                column = "name";
            } else {
                column = "tname";
            }
            Log.e("strQur", "strQur==>11 " + query);

            cursor = database.rawQuery(query, null);
            String suraName;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                suraName = cursor.getString(cursor.getColumnIndex(column)) + " ";
            } else {
                suraName = "";
            }
            cursor.close();
            return suraName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds one AyahItem by joining tbl_quranText by rowid to one or two translation tables,
     * chosen by AppPrefs.tableCount and the language IDs. Any failure while querying is swallowed,
     * and the item is returned with whatever fields were set.
     */
    public AyahItem loadVerseDetailsAyahItem(String sura, String aya) {
        System.out.println("ASLING FOR >>> " + sura);
        System.out.println("ASLING FOR >>> " + aya);
        System.out.println("ASLING FOR >>> " + AppPrefs.tableCount);

        firstTranslator = "";
        secondTranslator = "";

        // These calls fill firstTranslator and secondTranslator. The same lookups run again below
        // to obtain the table names.
        if (AppPrefs.tableCount == 1) {
            getTableNameAndTranslator(AppPrefs.firstLanguageId, "1");
        } else if (AppPrefs.tableCount == 2) {
            getTableNameAndTranslator(AppPrefs.firstLanguageId, "1");
            getTableNameAndTranslator(AppPrefs.secondLanguageId, "2");
        }

        String query = "";
        Log.i("languagefirstid", "id==>" + AppPrefs.firstLanguageId);

        if (AppPrefs.tableCount == 1) {
            String firstTranslatorId = getTableNameAndTranslator(AppPrefs.firstLanguageId, "1");

            // Without a network, the first table becomes tbl_en_talal, while firstTranslator keeps
            // the label of the configured table.
            if(!AppUtils.isNetworkAvailable(context)){ firstTranslatorId = "tbl_en_talal";}

            firstTranslator = firstTranslator.replace("\n", " ");

            // The join relies on row N of tbl_quranText and row N of the translation table holding
            // the same verse. Only the translation table's sura and aya are filtered.
            query = "SELECT tbl_quranText.arabicTextCol as arabictextcol , tbl_quranText.text as qurantext , tbl_quranText.isBookMarked as isbookmark , tbl_quranText.isNote as isnote , tbl_quranText.Notes as notes , tbl_quranText.isTagged as istag , tbl_quranText.tagID as tagid ," +
                    " tbl_quranText.isArabicDownload as ArabicDownload, tbl_quranText.isEnglishDownload as EnglishDownload," +
                    "tbl_quranText.isUrduDownload as UrduDownload ," +
                    "tbl_quranText.isAudio as isaudio " +
                    " , " + firstTranslatorId + ".indexID as indexID" + " ," + firstTranslatorId + ".text as text" +
                    " ," + firstTranslatorId + ".sura as sura" + " ," + firstTranslatorId + ".aya as aya from tbl_quranText JOIN " + firstTranslatorId + " on " +
                    "tbl_quranText.rowid = " + firstTranslatorId + ".rowid Where " + firstTranslatorId + ".sura = '" + sura + "'  ";
            // For aya "1,7" the filter becomes BETWEEN '1' AND '7'. The field this.aya is updated
            // only for a single aya.
            if (aya.contains(",")) {
                String[] verseRange = aya.split(",");
                query += " AND " + firstTranslatorId + ".aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
            } else {
                this.aya = aya;
                query += " AND " + firstTranslatorId + ".aya ='" + this.aya + "' ";
            }

        } else if (AppPrefs.tableCount == 2) {
            String firstTranslatorId = getTableNameAndTranslator(AppPrefs.firstLanguageId, "1");
            String secondTranslatorId = getTableNameAndTranslator(AppPrefs.secondLanguageId, "2");
            firstTranslator = firstTranslator.replace("\n", " ");
            secondTranslator = secondTranslator.replace("\n", " ");
            // The second table joins on the same rowid, and all three tables are filtered by sura,
            // so a row appears only where their sura values agree.
            query = "SELECT " + "tbl_quranText.arabicTextCol as arabictextcol , tbl_quranText.text as qurantext" + " , tbl_quranText.isBookMarked as isbookmark , tbl_quranText.isNote as isnote ,"
                    + " tbl_quranText.Notes as notes , tbl_quranText.isTagged as istag , tbl_quranText.tagID as tagid ," +
                    "tbl_quranText.isArabicDownload as ArabicDownload, tbl_quranText.isEnglishDownload as EnglishDownload," +
                    "tbl_quranText.isUrduDownload as UrduDownload ," +
                    "tbl_quranText.isAudio as isaudio  , " + firstTranslatorId + ".indexID as indexID" + "," + firstTranslatorId + ".text as text" +
                    " ," + firstTranslatorId + ".sura as sura" + " ," + firstTranslatorId + ".aya as aya" +
                    " , " + secondTranslatorId + ".text as secondtext" + " from tbl_quranText Inner JOIN " + firstTranslatorId + " on " +
                    "tbl_quranText.rowid = " + firstTranslatorId + ".rowid" + " Inner JOIN " + secondTranslatorId + " on " +
                    secondTranslatorId + ".rowid = " + firstTranslatorId + ".rowid  " + "Where " + firstTranslatorId + ".sura = '" + sura + "'" +
                    " AND " + secondTranslatorId + ".sura = '" + sura + "'" +
                    " AND tbl_quranText.sura = '" + sura + "' ";

            // A range is applied to both translation tables with the same first and last items.
            if (aya.contains(",")) {
                String[] verseRange = aya.split(",");

                query += " AND " + firstTranslatorId + ".aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
                query += " AND " + secondTranslatorId + ".aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
            } else {
                this.aya = aya;
                query += " AND " + firstTranslatorId + ".aya ='" + this.aya + "' ";
                query += " AND " + secondTranslatorId + ".aya ='" + this.aya + "' ";
            }

        }

        Log.e("strQur", "strQur==>>>" + query);

        AyahItem ayahItem = new AyahItem();

        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor verseCursor = db.rawQuery(query, null);

            // Fields are overwritten on each row, so for a range such as "1,7" the item ends up
            // holding the values of the last matching row.
            if (verseCursor != null && verseCursor.getCount() > 0) {
                verseCursor.moveToFirst();
                do {
                    ayahItem.indexId = (verseCursor.getString(verseCursor.getColumnIndex("indexID")));
                    ayahItem.sura = (verseCursor.getString(verseCursor.getColumnIndex("sura")));
                    ayahItem.aya = (verseCursor.getString(verseCursor.getColumnIndex("aya")));

                    if (AppPrefs.tableCount == 2) {
                        ayahItem.text = (verseCursor.getString(verseCursor.getColumnIndex("text")));
                        ayahItem.secondText = (verseCursor.getString(verseCursor.getColumnIndex("secondtext")));
                    } else {
                        ayahItem.text = (verseCursor.getString(verseCursor.getColumnIndex("text")));
                        ayahItem.secondText = ("");
                    }

                    ayahItem.quranText = (verseCursor.getString(verseCursor.getColumnIndex("qurantext")));
                    ayahItem.isBookmark = (verseCursor.getString(verseCursor.getColumnIndex("isbookmark")));
                    ayahItem.isNote = (verseCursor.getString(verseCursor.getColumnIndex("isnote")));
                    ayahItem.notes = (verseCursor.getString(verseCursor.getColumnIndex("notes")));
                    ayahItem.isTagged = (verseCursor.getString(verseCursor.getColumnIndex("istag")));
                    verseCursor.getString(verseCursor.getColumnIndex("tagid"));
                    verseCursor.getString(verseCursor.getColumnIndex("isaudio"));
                    ayahItem.arabicText = (verseCursor.getString(verseCursor.getColumnIndex("arabictextcol")));

                    ayahItem.arabicDownload = (verseCursor.getString(verseCursor.getColumnIndex("ArabicDownload")));
                    ayahItem.englishDownload = (verseCursor.getString(verseCursor.getColumnIndex("EnglishDownload")));
                    ayahItem.urduDownload = (verseCursor.getString(verseCursor.getColumnIndex("UrduDownload")));
                } while (verseCursor.moveToNext());
            }
            verseCursor.close();
            // Closes the shared handle; the next caller reopens it through getWritableDatabase.
            db.close();
        } catch (Exception ignored) { }

        return ayahItem;
    }

    /**
     * Looks up a tbl_TableList row by ID and returns its tableName, or "" if no row matches. When
     * translatorType is "1" or "2", it also sets firstTranslator or secondTranslator. For example,
     * languageShort "en" with translator "X" gives "en:X".
     */
    public String getTableNameAndTranslator(String tableId, String translatorType) {
        if (database == null || !database.isOpen()) {
            database = this.getWritableDatabase();
        }
        String tableName = "";

        String query = "Select * from tbl_TableList where tableID = '" + tableId + "'";

        cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                if (translatorType.equals("1")) {
                    firstTranslator = "";
                    firstTranslator = firstTranslator +
                            cursor.getString(cursor.getColumnIndex("languageShort")) + ":" +
                            cursor.getString(cursor.getColumnIndex("translator"));
                }
                if (translatorType.equals("2")) {
                    secondTranslator = "";
                    secondTranslator = secondTranslator +
                            cursor.getString(cursor.getColumnIndex("languageShort")) + ":" +
                            cursor.getString(cursor.getColumnIndex("translator"));
                }
                tableName = cursor.getString(cursor.getColumnIndex("tableName"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closes the shared handle before returning, so each lookup in loadVerseDetailsAyahItem
        // reopens it, and so does its later getWritableDatabase call.
        database.close();

        return tableName;
    }

    /**
     * Counts verses that are both unread and displayed and returns the number as a string. "0"
     * covers both no rows and any error.
     */
    public String getUnreadCount() {
        try {
            SQLiteDatabase db = getWritableDatabase();

            String query = "SELECT * from tbl_verse where isunread = 1 AND isDisplayed=1";

            cursor = db.rawQuery(query, null);

            System.out.println("RSULT >>>> ");
            System.out.println(query);
            System.out.println(cursor.getCount());

            if (cursor != null && cursor.getCount() > 0) {
                int count = cursor.getCount();
                cursor.close();
                return "" + count;
            }
            cursor.close();
        } catch (Exception ignored) { }
        return "0";
    }

    /**
     * Does nothing unless isTableDownloaded reports the table as downloaded.
     */
    public void removeTable(String tableId) {
        if (!isTableDownloaded(tableId)) {
            return;
        }

        if (database == null || !database.isOpen()) {
            database = this.getWritableDatabase();
        }

        // Unlike the other lookups, tableId goes into the SQL without quotes here, so it is
        // compared as a number.
        String query = "UPDATE tbl_TableList SET isDownloaded = 0 " + "  where tableID" +
                " = " + tableId;

        database.execSQL(query);

        // The name is read after the flag update, which changes only isDownloaded, so the lookup
        // still finds the row. If the name comes back as "", DROP TABLE throws to the caller after
        // isDownloaded has already been cleared.
        String dropQuery = "DROP TABLE " + getTableName(tableId);

        database.execSQL(dropQuery);
    }

    /**
     * Sets currentVerse1.arabicText to the Arabic text for its reference, joined by spaces and
     * trimmed. Along the way it updates the shared sura, aya, verseRange and verseParts fields.
     */
    public void loadArabicText(DailyItem currentVerse1) {
        try {
            verseText = currentVerse1.verse;

            // This first pass only records fields. For a range, both ends are parsed as int, so a
            // non-numeric part or a one-item list throws into the catch and leaves arabicText
            // unchanged.
            if (verseText.contains(":")) {
                String[] versesplit = verseText.split(":");
                sura = versesplit[0];
                verseRange = versesplit[1];
                if (verseRange.contains(",")) {
                    verseParts = verseRange.split(",");
                    int fromVerse = Integer.parseInt(verseParts[0]);
                    int toVerse = Integer.parseInt(verseParts[1]);

                } else {
                    aya = verseRange;

                }
            }

            String query;
            if (verseText.contains(":")) {
                String[] versesplit = verseText.split(":");
                sura = versesplit[0];
                String ayaText = versesplit[1];
                if (ayaText.contains(",")) {
                    String[] verseRange = ayaText.split(",");
                    query = "SELECT tbl_quranText.arabicTextCol from tbl_quranText where sura = '" + sura + "' AND aya BETWEEN '" + verseRange[0] + "' AND '" + verseRange[verseRange.length - 1] + "' ";
                } else {
                    aya = ayaText;
                    query = "SELECT tbl_quranText.arabicTextCol from tbl_quranText where sura = '" + sura + "' AND aya ='" + aya + "' ";
                }
            } else {
                query = "SELECT tbl_quranText.arabicTextCol from tbl_quranText where sura = '" + sura + "' AND aya ='" + aya + "' ";
            }

            StringBuffer arabicVerseSB = new StringBuffer("");

            // Uses the shared handle as it is, so callers must have opened it first. A closed
            // handle throws into the catch, and arabicText is left unchanged.
            Cursor arabicCursor = database.rawQuery(query, null);

            if (arabicCursor != null && arabicCursor.getCount() > 0) {
                arabicCursor.moveToFirst();
                do {
                    arabicVerseSB.append(arabicCursor.getString(arabicCursor.getColumnIndex("arabicTextCol")) + " ");
                    Log.e("gettext", "gettext==>" + arabicCursor.getString(arabicCursor.getColumnIndex("arabicTextCol")));
                } while (arabicCursor.moveToNext());
            }
            arabicCursor.close();
            currentVerse1.arabicText = arabicVerseSB.toString().trim();
        } catch (Exception ignored) { }
    }

}
