/*
 * Serves verses from a SQLite file shipped as an asset. openDatabase copies that file into the
 * databases directory when it is missing, and every data method calls openDatabase first. The
 * Verse readers take the title and description columns for the current AppSettings2 languageType
 * and build one object per row. A display date equal to today is shown as the localized today
 * string. markDisplayed and setFavorite write the isDisplayed, Isunread, displayDate and
 * isFavorite columns. getRandomVerse draws only rows with isDisplayed '0' and clears that flag on
 * every row once none remain. Queries outside openDatabase run on the helper's connection, not on
 * the database field.
 */
package app.settings;

import app.model.Verse;
import app.ui2.NamesDatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;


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

/**
 * A SQLiteOpenHelper whose schema is never built in code. The tables come only from the copied
 * asset. The helper's job is to hand out the cached connection that getWritableDatabase returns,
 * and each data method queries through that connection.
 */
public final class VerseDatabase extends SQLiteOpenHelper {

    /**
     * Kept for the life of the object. When reached through getInstance it is the context of the
     * first call, because later calls ignore their argument. It is used for the asset, the
     * database path, string resources and the settings lookup.
     */
    public final Context context;
    /**
     * Opened directly by openDatabase and reopened there whenever it is null or closed. Apart from
     * that method's test query and close, nothing in this class reads from it.
     */
    public SQLiteDatabase database;
    /**
     * Shared singleton set by the first getInstance call. It is public and static, so any code can
     * read or replace it.
     */
    public static VerseDatabase instance;

    /**
     * The class-level lock makes two threads racing on the first call create a single instance.
     * The constructor stays public, so other instances can still be built directly, each with its
     * own connections.
     */
    public static synchronized VerseDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new VerseDatabase(context);
        }
        return instance;
    }

    /**
     * Does no disk work. The helper only records the file name and version 1 here, and the file
     * itself appears when openDatabase runs.
     */
    public VerseDatabase(Context context) {
        super(context, "VerseList2.sqlite", null, 1);
        this.context = context;
        // The ReminderSettings instance returned here is not stored in this class.
        ReminderSettings.getInstance(context);
    }

    /**
     * The helper calls this when it opens a file whose schema version is 0. That includes an empty
     * file it creates itself when none exists at the path. Since nothing is created here, such a
     * file holds no tbl_verse.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Database tables will be loaded from asset, not created here
    }

    /**
     * Left empty, and the version passed to super stays 1, so a newer bundled asset never replaces
     * an installed file. openDatabase copies the asset only when the file does not exist.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies the bundled database into the app's databases directory, replacing whatever file is
     * at that path. Callers use it only when the file is missing, so user state (favorites,
     * displayed and unread flags) survives later launches. An IOException closes the streams and
     * is handled by the caller.
     */
    public final void copyDatabase() throws IOException {
        InputStream input = context.getAssets().open("VerseList2.sqlite");

        // getDatabasePath with the same name that was passed to super resolves to the very file
        // the helper opens, so the copy lands where getWritableDatabase looks.
        String destinationPath = context.getDatabasePath("VerseList2.sqlite").getPath();

        File destFile = new File(destinationPath);

        // Create parent directories if they don't exist
        destFile.getParentFile().mkdirs();

        // Copy file; both streams are closed, also when the copy stops partway.
        NamesDatabaseHelper.copyStream(destFile, input);

        // Logged only after copyStream returns, so this line appears only when the copy did not
        // throw.
        Log.d("DatabaseHelper", "Database copied to: " + destinationPath);
    }

    /**
     * Runs at the start of every data method, so after the first call it still costs an existence
     * check and a full count of tbl_verse each time. It catches and logs IOException and
     * SQLiteException only. Any other exception reaches the calling method, and several of them
     * wrap it in RuntimeException.
     */
    public final void openDatabase() {
        try {
            File dbFile = context.getDatabasePath("VerseList2.sqlite");

            // Prints the existence check to standard output, not to the Android log.
            System.out.println(dbFile.exists());

            // A file that already exists is always kept, even when the bundled asset has changed.
            // This is what keeps favorites, display flags and dates across launches.
            if (!dbFile.exists())
            {
                // If this throws IOException, control jumps to the catch below. Neither the helper
                // nor the field connection is opened in that call.
                copyDatabase();

                // Opens the freshly copied file through the helper, which runs its version check
                // and caches the connection. Callers later receive this same connection from
                // getWritableDatabase. With onCreate and onUpgrade both empty, no table is created
                // or altered by that check.
                this.getWritableDatabase();
            }

            // After close() the field is closed but not null, so this test reopens it on the next
            // call instead of reusing the dead connection.
            if (database == null || !database.isOpen()) {
                // Without a create flag this call only opens an existing file and never makes one.
                database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            }

            // Test if database can be opened
            Cursor testCursor = database.rawQuery("Select * from tbl_verse", null);
            // getCount forces the query to run over the whole table. A file without tbl_verse
            // therefore fails here with SQLiteException, which the catch below only logs, and the
            // calling method then continues with its own query.
            int count = testCursor.getCount();
            testCursor.close();
            // The logged number is the total row count of tbl_verse, shown and unshown alike.
            Log.d("DatabaseHelper", "Database opened: " + count);
        } catch (IOException e) {
            Log.e("DatabaseHelper", "Error copying database", e);
        } catch (SQLiteException e) {
            // A failed open or test query is logged and swallowed. The calling method learns of it
            // only when its own query throws.
            Log.e("DatabaseHelper", "Error opening database", e);
        }
    }

    @Override
    public final synchronized void close() {
        // Closes both connections: the field here and the helper's cached one in super.close().
        // Later calls reopen each of them, the field in openDatabase and the helper's in
        // getWritableDatabase.
        if (database != null) {
            database.close();
        }
        // super.close() shuts the connection that getWritableDatabase hands out, so any caller
        // still holding that SQLiteDatabase finds it closed.
        super.close();
    }

    /**
     * Collects every row with isFavorite '1' as a Verse in the current language, newest display
     * date first. Rows whose displayDate is NULL sort last, because SQLite orders NULL below every
     * value and the order is descending. Any exception that escapes the per-row handlers returns
     * an empty list, so an empty result can mean no favorites or a failure.
     */
    public final ArrayList<Verse> getFavorites() {
        Context context = this.context;

        try {
            // openDatabase runs before the connection is fetched, so the asset copy exists first.
            // The query below uses the helper's connection, not the database field.
            openDatabase();
            SQLiteDatabase db = this.getWritableDatabase();
            // Today is formatted here and parsed again below with the same pattern and default
            // locale. Both sides become midnight Dates of the default time zone, so they compare
            // equal exactly when the two texts name the same day.
            String currdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // One parser serves all rows. parse reads the date from the start of the text and
            // ignores anything after it, so a stored value that carries a trailing time part still
            // compares by day alone.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ArrayList<Verse> verseList = new ArrayList<Verse>();

            // Only rows whose isFavorite matches '1' are read. setFavorite stores whatever string
            // it is given, so any other value leaves a verse out of this list.
            Cursor cur = db.rawQuery("SELECT * from tbl_verse where isFavorite = '1' ORDER BY date(displayDate) DESC ", null);

            // Settings are loaded on every call and the static languageType is read right after.
            // The branch below therefore follows the value loadSettings leaves, not one cached in
            // this class.
            AppSettings2.getInstance(context).loadSettings();
            int languageType = AppSettings2.languageType;

            // languageType only decides which title and description columns fill the Verse; 0 and
            // every unlisted value read title and desc. Every branch copies verseID, isFavorite
            // and isDisplayed the same way. Isunread is not read in this method.
            if (languageType == 0) {
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v = new Verse();
                        v.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v.setTitle(cur.getString(cur.getColumnIndex("title")));
                        v.setDesc(cur.getString(cur.getColumnIndex("desc")));
                        v.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));

                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            // A NULL displayDate gets the today label, the same as a stored date
                            // equal to today.
                            if (displayDate == null) {
                                v.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                // The stored text is parsed without trimming throughout this
                                // method, unlike most branches of getDisplayedVerses and getVerse.
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    v.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    // For any other day the raw stored text is shown, read again
                                    // from the cursor rather than reformatted. Its form is
                                    // whatever markDisplayed or the asset wrote.
                                    v.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            // Branch 0 and the default catch any Exception per row. On failure
                            // displayDate is simply left unset and the row is still added.
                            e2.printStackTrace();
                        }
                        verseList.add(v);
                    } while (cur.moveToNext());
                }
            } else if (languageType == 1) {
                // Arabic columns. This branch catches only ParseException per row. Any other
                // exception, such as one from reading a column the table lacks, skips to the outer
                // catch, and the whole call returns an empty list.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v2 = new Verse();
                        v2.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v2.setTitle(cur.getString(cur.getColumnIndex("arabicTitle")));
                        v2.setDesc(cur.getString(cur.getColumnIndex("arabicDesc")));
                        v2.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v2.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                v2.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date2 = dateFormat.parse(displayDate);
                                Date todayDate2 = dateFormat.parse(currdate);
                                if (date2.equals(todayDate2)) {
                                    v2.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    v2.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e22) {
                            // An unparseable date leaves displayDate unset in this branch, and the
                            // verse is still added after the catch.
                            e22.printStackTrace();
                        }
                        verseList.add(v2);
                    } while (cur.moveToNext());
                }
            } else if (languageType == 2) {
                // malaytitle and malaydesc, with the same per-row handling as the Arabic branch:
                // ParseException only, no fallback label.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v3 = new Verse();
                        v3.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v3.setTitle(cur.getString(cur.getColumnIndex("malaytitle")));
                        v3.setDesc(cur.getString(cur.getColumnIndex("malaydesc")));
                        v3.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v3.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                v3.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date3 = dateFormat.parse(displayDate);
                                Date todayDate3 = dateFormat.parse(currdate);
                                if (date3.equals(todayDate3)) {
                                    v3.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    v3.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e222) {
                            e222.printStackTrace();
                        }
                        verseList.add(v3);
                    } while (cur.moveToNext());
                }
            }
            else if (languageType == 4)
            {
                // languageType 4 reads titleBangla and bangladesc and is tested before 3. The
                // order of these else-if tests does not matter, since each compares for equality.
                if (cur != null  && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("titleBangla")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("bangladesc")));

                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));
                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);

                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            }
            else if (languageType == 3)
            {
                // indotitle and indodesc, with ParseException alone caught per row, as in branches
                // 1, 2 and 4.
                if (cur != null  && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("indotitle")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("indodesc")));

                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));
                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);

                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            }
            else if (languageType == 5) {
                // Turkish columns. From 5 through 9 the per-row handler catches any Exception and
                // falls back to the today label, so a failing row still carries a date text
                // instead of none.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v = new Verse();
                        v.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v.setTitle(cur.getString(cur.getColumnIndex("turkishtitle")));
                        v.setDesc(cur.getString(cur.getColumnIndex("turkishdesc")));
                        v.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                v.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    v.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    v.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            // The fallback runs whatever failed inside the try, the parse or a
                            // column read, and the row is added afterwards.
                            v.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }
                        verseList.add(v);
                    } while (cur.moveToNext());
                }
            } else if (languageType == 6) {
                // French columns, with the same catch-all handler and today fallback as the
                // Turkish branch.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v = new Verse();
                        v.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v.setTitle(cur.getString(cur.getColumnIndex("frenchtitle")));
                        v.setDesc(cur.getString(cur.getColumnIndex("frenchdesc")));
                        v.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                v.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    v.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    v.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            v.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }
                        verseList.add(v);
                    } while (cur.moveToNext());
                }
            } else if (languageType == 7) {
                // Russian columns, handled like the Turkish and French branches.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v = new Verse();
                        v.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v.setTitle(cur.getString(cur.getColumnIndex("russiantitle")));
                        v.setDesc(cur.getString(cur.getColumnIndex("russiandesc")));
                        v.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                v.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    v.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    v.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            v.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }
                        verseList.add(v);
                    } while (cur.moveToNext());
                }
            } else if (languageType == 8) {
                // Urdu columns, handled like the other branches from 5 upward.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v = new Verse();
                        v.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v.setTitle(cur.getString(cur.getColumnIndex("urdutitle")));
                        v.setDesc(cur.getString(cur.getColumnIndex("urdudesc")));
                        v.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                v.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    v.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    v.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            v.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }
                        verseList.add(v);
                    } while (cur.moveToNext());
                }
            } else if (languageType == 9) {
                // Farsi columns, the last language with its own branch; the same catch-all and
                // today fallback apply.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse v = new Verse();
                        v.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        v.setTitle(cur.getString(cur.getColumnIndex("farsititle")));
                        v.setDesc(cur.getString(cur.getColumnIndex("farsidesc")));
                        v.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        v.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                v.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    v.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    v.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            v.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }
                        verseList.add(v);
                    } while (cur.moveToNext());
                }
            } else {
                // Any languageType outside 0 to 9, negatives included, lands here. It reads title
                // and desc with the same handling as branch 0.
                if (cur != null  && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("title")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("desc")));
                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));
                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            }
            cur.close();
            // One Verse per matching row, in query order. The list is empty when no favorite
            // exists.
            return verseList;
        } catch (Exception e) {
            // Logs the trace and returns a fresh empty list, so this method never returns null.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns the verses already shown (isDisplayed = '1'), newest displayDate first, in the
     * current language. Any failure, including one from openDatabase that is rethrown as
     * RuntimeException, ends in the outer catch and gives an empty list after logging the trace.
     */
    public final ArrayList<Verse> getDisplayedVerses() {
        Context context = this.context;
        try {
            // Same comparison of today with the stored date as in getFavorites: both texts go
            // through one pattern and the default locale.
            String currdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ArrayList<Verse> verseList = new ArrayList<Verse>();

            try {
                openDatabase();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The helper's cached connection, opened by openDatabase on a first copy or here. It
            // stays open for later calls; getUnreadCount is the one method here that closes it.
            SQLiteDatabase db = this.getWritableDatabase();
            // Only verses that markDisplayed has flagged match. After getRandomVerse resets
            // isDisplayed, this list stays empty until markDisplayed runs again.
            Cursor cur = db.rawQuery("SELECT * from tbl_verse where isDisplayed = '1' ORDER BY date(displayDate) DESC ", null);

            AppSettings2.getInstance(context).loadSettings();
            int languageType = AppSettings2.languageType;

            // Debug output of the query text and language code to standard output.
            System.out.println("DATA>>>>>>  SELECT * from tbl_verse where isDisplayed = '1' ORDER BY date(displayDate) DESC ");
            System.out.println("DATA>>>>>>  " + languageType);

            // Branches 0 through 4 and the default trim the stored date before parsing and catch
            // only ParseException. A date with surrounding spaces still compares by day, and a
            // failed parse leaves displayDate unset.
            if (languageType == 0) {
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("title")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("desc")));
                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        // Isunread is copied for languages 0 through 9. In the default branch the
                        // Verse keeps whatever default its class gives that field.
                        verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate.trim());
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 1) {
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse2 = new Verse();
                        verse2.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse2.setTitle(cur.getString(cur.getColumnIndex("arabicTitle")));
                        verse2.setDesc(cur.getString(cur.getColumnIndex("arabicDesc")));
                        verse2.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        // Logs the verse ID and the full Arabic description at error level for
                        // every row read.
                        Log.e("isFavorite ==> ", "isFavorite ===>  " + cur.getString(cur.getColumnIndex("verseID")));
                        Log.e("isFavorite ==> ", "isFavorite ===>  " + cur.getString(cur.getColumnIndex("arabicDesc")));
                        verse2.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse2.setUnread(cur.getString(cur.getColumnIndex("Isunread")));

                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse2.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date2 = dateFormat.parse(displayDate.trim());
                                Date todayDate2 = dateFormat.parse(currdate);
                                if (date2.equals(todayDate2)) {
                                    verse2.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse2.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e22) {
                            e22.printStackTrace();
                        }
                        verseList.add(verse2);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 2) {
                // malaytitle and malaydesc. A ParseException leaves displayDate unset but keeps
                // the row and its Isunread value.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse3 = new Verse();

                        verse3.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse3.setTitle(cur.getString(cur.getColumnIndex("malaytitle")));
                        verse3.setDesc(cur.getString(cur.getColumnIndex("malaydesc")));

                        verse3.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse3.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse3.setUnread(cur.getString(cur.getColumnIndex("Isunread")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse3.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date3 = dateFormat.parse(displayDate.trim());
                                Date todayDate3 = dateFormat.parse(currdate);
                                if (date3.equals(todayDate3)) {
                                    verse3.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse3.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e222) {
                            e222.printStackTrace();
                        }
                        verseList.add(verse3);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 3) {
                // indotitle and indodesc, trimmed before parsing like branches 0 to 4.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("indotitle")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("indodesc")));

                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));
                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate.trim());

                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 4) {
                // Prints the row count to standard output before the loop starts.
                System.out.println("CHECK>>>>>>>> " + cur.getCount());
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        // Prints each Bangla description to standard output as it is read.
                        System.out.println("DATAsas>>>>>>   " + cur.getString(cur.getColumnIndex("bangladesc")));
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("titleBangla")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("bangladesc")));

                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));
                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));
                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate.trim());

                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 5) {
                // Turkish rows are built inside one try, so any exception, a bad date included,
                // drops that row and the loop moves on. The result can then hold fewer verses than
                // the cursor has rows. The date is parsed untrimmed here.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        try {

                            Verse verse = new Verse();
                            verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                            verse.setTitle(cur.getString(cur.getColumnIndex("turkishtitle")));
                            verse.setDesc(cur.getString(cur.getColumnIndex("turkishdesc")));
                            verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                            verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                            verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));

                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }

                            // Added only when every step above succeeded, which is why a failing
                            // Turkish row is missing instead of half filled.
                            verseList.add(verse);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 6) {
                // French, Russian, Urdu and Farsi parse the untrimmed date. On any exception they
                // fall back to the today label and keep the row.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("frenchtitle")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("frenchdesc")));
                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));

                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            // Reached also when a column read fails, so the row always carries
                            // some date text before it is added.
                            verse.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }

                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 7) {
                // Russian columns, with the same untrimmed parse and today fallback as the French
                // branch.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("russiantitle")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("russiandesc")));
                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));

                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            verse.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }

                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 8) {
                // Urdu columns, handled like the French and Russian branches.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("urdutitle")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("urdudesc")));
                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));

                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (Exception e2) {
                            verse.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }

                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            } else if (languageType == 9) {
                // Farsi columns, handled like the other branches from 6 upward.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("farsititle")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("farsidesc")));
                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));
                        verse.setUnread(cur.getString(cur.getColumnIndex("Isunread")));

                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate);
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }

                        } catch (Exception e2) {
                            verse.setDisplayDate(context.getResources().getString(R.string.today));
                            e2.printStackTrace();
                        }

                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            } else {
                // Any languageType outside 0 to 9 reads title and desc, with the trimmed parse and
                // ParseException-only handling of branch 0.
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(cur.getString(cur.getColumnIndex("verseID")));
                        verse.setTitle(cur.getString(cur.getColumnIndex("title")));
                        verse.setDesc(cur.getString(cur.getColumnIndex("desc")));
                        verse.setFavorite(cur.getString(cur.getColumnIndex("isFavorite")));
                        verse.setDisplayed(cur.getString(cur.getColumnIndex("isDisplayed")));

                        try {
                            String displayDate = cur.getString(cur.getColumnIndex("displayDate"));

                            if (displayDate == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date1 = dateFormat.parse(displayDate.trim());
                                Date todayDate = dateFormat.parse(currdate);
                                if (date1.equals(todayDate)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(cur.getString(cur.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while(cur.moveToNext());
                }
            }
            cur.close();
            // Verses come newest displayDate first. Two verses marked on the same day have no
            // order between them that the query defines.
            return verseList;
        } catch (Exception e) {
            // Errors are logged, but an empty list here can mean either no displayed verses or a
            // failure.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Counts rows that are both displayed and unread and returns the number as text, for example
     * "3" when three such rows exist. It has no catch: any exception from openDatabase, the helper
     * or the query reaches the caller after the finally block runs.
     */
    public final String getUnreadCount() {
        SQLiteDatabase db = null;
        Cursor cur = null;

        try {
            openDatabase();
            db = this.getWritableDatabase();

            // markDisplayed is the only method here that sets Isunread to 1, and nothing here sets
            // it back. Within this class the count falls only when getRandomVerse's reset clears
            // isDisplayed.
            String query = "SELECT COUNT(*) FROM tbl_verse WHERE Isunread = 1 AND isDisplayed=1";

            cur = db.rawQuery(query, null);

            // COUNT(*) yields exactly one row, even when the count is 0. The "0" fallback below is
            // reached only when the cursor is null or empty.
            if (cur != null && cur.moveToFirst()) {
                return String.valueOf(cur.getInt(0));
            }

        } finally {
            // Closed in finally so that the early return above still releases the cursor.
            if (cur != null && !cur.isClosed()) cur.close();
            // This closes the helper's cached connection, the same one every other method gets
            // from getWritableDatabase, and their next call reopens it. The database field is left
            // open.
            if (db != null && db.isOpen()) db.close();
        }

        return "0";
    }

    /**
     * Marks one verse as shown and unread, and stamps today as its display date. An unknown
     * verseID updates no row and raises nothing. Exceptions from openDatabase that it does not log
     * come back wrapped in RuntimeException, and execSQL errors reach the caller unwrapped.
     */
    public final void markDisplayed(String verseID) {
        // Locale.US fixes the digits and separators of the stored text, so the value stays in
        // yyyy-MM-dd form whatever the device language. The date() call in the readers' ORDER BY
        // needs that form to sort.
        String currdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        try {
            openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = this.getWritableDatabase();

        // Marking a verse again overwrites its date with today, which moves it to the top of
        // getDisplayedVerses, and sets Isunread back to 1.
        String update_qur = "UPDATE tbl_verse SET Isunread=1, isDisplayed = '1' , displayDate = ? where verseID = ?";

        Log.i("updatedata", "qur==>" + update_qur);
        // The date and ID go in as bind arguments, so quotes inside an ID need no escaping.
        db.execSQL(update_qur, new Object[]{currdate, verseID});
    }

    /**
     * Stores fav as given on the row with this verseID. getFavorites lists a verse only when the
     * stored value matches '1', so passing "0" or any other string removes it from that list.
     * Display state and dates are untouched, and an unknown ID changes nothing.
     */
    public final void setFavorite(String verseID, String fav) {
        try {
            openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = this.getWritableDatabase();

        String update_qur = "UPDATE tbl_verse SET isFavorite = ? where verseID = ?";
        db.execSQL(update_qur, new Object[]{fav, verseID});
    }

    /**
     * Returns the verse with this ID in the current language. It returns null when no row matches,
     * when the query could not run, or when something outside the inner handlers throws. If
     * several rows share the ID, the first one read wins.
     */
    public final Verse getVerse(String verseID) {
        SQLiteDatabase db;
        Cursor c;
        ArrayList<Verse> verseList;
        Context context = this.context;
        try {
            // Today is formatted once per call, so every row in this call is compared against the
            // same day.
            String currdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            verseList = new ArrayList<Verse>();
            // A failure while opening or querying leaves the cursor empty instead of aborting
            try {
                // Any exception from opening or querying is caught below and leaves the cursor
                // null. That null fails every branch's guard, verseList stays empty, and the
                // method returns null.
                openDatabase();
                db = this.getWritableDatabase();
                String query = "SELECT * from tbl_verse where verseID = ?";
                Log.i("getalldata", "qur==>" + query);
                // String.valueOf turns a null verseID into the text "null", so a null argument
                // searches for that text instead of failing.
                c = db.rawQuery(query, new String[]{String.valueOf(verseID)});
            } catch (Exception e2) {
                c = null;
            }

            // Settings are loaded even when the cursor is null, since each branch checks for that
            // case itself.
            AppSettings2.getInstance(context).loadSettings();
            int languageType = AppSettings2.languageType;
            // Unlike getDisplayedVerses, no branch here copies Isunread, so the returned Verse
            // keeps its class default for that field.
            if (languageType == 0) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse.setTitle(c.getString(c.getColumnIndex("title")));
                        verse.setDesc(c.getString(c.getColumnIndex("desc")));
                        verse.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string = c.getString(c.getColumnIndex("displayDate"));
                            if (string == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                // Branches 0 through 4 and the default trim before parsing.
                                // Branches 5 through 9 parse the raw stored text.
                                Date date = dateFormat.parse(string.trim());
                                Date date2 = dateFormat.parse(currdate);
                                if (date.equals(date2)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e4) {
                            e4.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 1) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse2 = new Verse();
                        verse2.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse2.setTitle(c.getString(c.getColumnIndex("arabicTitle")));
                        verse2.setDesc(c.getString(c.getColumnIndex("arabicDesc")));
                        verse2.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        // Logs the ID and the Arabic description at error level for each row, as
                        // getDisplayedVerses does.
                        Log.e("isFavorite ==> ", "isFavorite ===>  " + c.getString(c.getColumnIndex("verseID")));
                        Log.e("isFavorite ==> ", "isFavorite ===>  " + c.getString(c.getColumnIndex("arabicDesc")));
                        verse2.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string2 = c.getString(c.getColumnIndex("displayDate"));
                            if (string2 == null) {
                                verse2.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date3 = dateFormat.parse(string2.trim());
                                Date date4 = dateFormat.parse(currdate);
                                if (date3.equals(date4)) {
                                    verse2.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse2.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e6) {
                            e6.printStackTrace();
                        }
                        verseList.add(verse2);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 2) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse3 = new Verse();
                        verse3.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse3.setTitle(c.getString(c.getColumnIndex("malaytitle")));
                        verse3.setDesc(c.getString(c.getColumnIndex("malaydesc")));
                        verse3.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse3.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string3 = c.getString(c.getColumnIndex("displayDate"));
                            if (string3 == null) {
                                verse3.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date5 = dateFormat.parse(string3.trim());
                                Date date6 = dateFormat.parse(currdate);
                                if (date5.equals(date6)) {
                                    verse3.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse3.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e8) {
                            e8.printStackTrace();
                        }
                        verseList.add(verse3);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 4) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse4 = new Verse();
                        verse4.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse4.setTitle(c.getString(c.getColumnIndex("titleBangla")));
                        verse4.setDesc(c.getString(c.getColumnIndex("bangladesc")));
                        verse4.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse4.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string4 = c.getString(c.getColumnIndex("displayDate"));
                            // Prints the stored date, the parser object and today's text to
                            // standard output for every Bangla row.
                            System.out.println("D v<< " + string4);
                            System.out.println(dateFormat);
                            System.out.println(currdate);
                            if (string4 == null) {
                                verse4.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date7 = dateFormat.parse(string4.trim());
                                Date date8 = dateFormat.parse(currdate);
                                if (date7.equals(date8)) {
                                    verse4.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse4.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e10) {
                            e10.printStackTrace();
                        }
                        verseList.add(verse4);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 3) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse = new Verse();
                        verse.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse.setTitle(c.getString(c.getColumnIndex("indotitle")));
                        verse.setDesc(c.getString(c.getColumnIndex("indodesc")));
                        verse.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string5 = c.getString(c.getColumnIndex("displayDate"));
                            if (string5 == null) {
                                verse.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date9 = dateFormat.parse(string5.trim());
                                Date date10 = dateFormat.parse(currdate);
                                if (date9.equals(date10)) {
                                    verse.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e12) {
                            e12.printStackTrace();
                        }
                        verseList.add(verse);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 5) {
                // Turkish wraps the whole row in a try that catches only ParseException. An
                // unparseable date drops the row, and since the query matches one ID, getVerse
                // then returns null for that verse. Other exceptions reach the outer catch and
                // also give null.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        try {
                            Verse verse5 = new Verse();
                            verse5.setVerseId(c.getString(c.getColumnIndex("verseID")));
                            verse5.setTitle(c.getString(c.getColumnIndex("turkishtitle")));
                            verse5.setDesc(c.getString(c.getColumnIndex("turkishdesc")));
                            verse5.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                            verse5.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                            String string6 = c.getString(c.getColumnIndex("displayDate"));
                            if (string6 == null) {
                                verse5.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date11 = dateFormat.parse(string6);
                                Date date12 = dateFormat.parse(currdate);
                                if (date11.equals(date12)) {
                                    verse5.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse5.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                            // Added only after the date was handled, so a ParseException above
                            // skips this line for the row.
                            verseList.add(verse5);
                        } catch (ParseException e14) {
                            e14.printStackTrace();
                        }
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 6) {
                // French through Farsi catch ParseException per row and keep the row with
                // displayDate unset. Unlike getDisplayedVerses, there is no today fallback in this
                // method.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse6 = new Verse();
                        verse6.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse6.setTitle(c.getString(c.getColumnIndex("frenchtitle")));
                        verse6.setDesc(c.getString(c.getColumnIndex("frenchdesc")));
                        verse6.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse6.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string7 = c.getString(c.getColumnIndex("displayDate"));
                            if (string7 == null) {
                                verse6.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date13 = dateFormat.parse(string7);
                                Date date14 = dateFormat.parse(currdate);
                                if (date13.equals(date14)) {
                                    verse6.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse6.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e16) {
                            e16.printStackTrace();
                        }
                        verseList.add(verse6);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 7) {
                // Russian columns, with the untrimmed parse and ParseException handling of the
                // French branch.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse7 = new Verse();
                        verse7.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse7.setTitle(c.getString(c.getColumnIndex("russiantitle")));
                        verse7.setDesc(c.getString(c.getColumnIndex("russiandesc")));
                        verse7.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse7.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string8 = c.getString(c.getColumnIndex("displayDate"));
                            if (string8 == null) {
                                verse7.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date15 = dateFormat.parse(string8);
                                Date date16 = dateFormat.parse(currdate);
                                if (date15.equals(date16)) {
                                    verse7.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse7.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e18) {
                            e18.printStackTrace();
                        }
                        verseList.add(verse7);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 8) {
                // Urdu columns, handled like the French and Russian branches here.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse8 = new Verse();
                        verse8.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse8.setTitle(c.getString(c.getColumnIndex("urdutitle")));
                        verse8.setDesc(c.getString(c.getColumnIndex("urdudesc")));
                        verse8.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse8.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string9 = c.getString(c.getColumnIndex("displayDate"));
                            if (string9 == null) {
                                verse8.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date17 = dateFormat.parse(string9);
                                Date date18 = dateFormat.parse(currdate);
                                if (date17.equals(date18)) {
                                    verse8.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse8.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e20) {
                            e20.printStackTrace();
                        }
                        verseList.add(verse8);
                    }
                    while (c.moveToNext());
                }
            } else if (languageType == 9) {
                // Farsi columns, the last explicit language; same handling as branches 6 to 8.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        Verse verse9 = new Verse();
                        verse9.setVerseId(c.getString(c.getColumnIndex("verseID")));
                        verse9.setTitle(c.getString(c.getColumnIndex("farsititle")));
                        verse9.setDesc(c.getString(c.getColumnIndex("farsidesc")));
                        verse9.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                        verse9.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                        try {
                            String string10 = c.getString(c.getColumnIndex("displayDate"));
                            if (string10 == null) {
                                verse9.setDisplayDate(context.getResources().getString(R.string.today));
                            } else {
                                Date date19 = dateFormat.parse(string10);
                                Date date20 = dateFormat.parse(currdate);
                                if (date19.equals(date20)) {
                                    verse9.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    verse9.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                }
                            }
                        } catch (ParseException e22) {
                            e22.printStackTrace();
                        }
                        verseList.add(verse9);
                    }
                    while (c.moveToNext());
                }
            } else {
                // The default branch swallows every exception. The cursor is closed here when rows
                // were found; otherwise it is closed after the branches.
                try {
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        do {
                            Verse v2 = new Verse();
                            v2.setVerseId(c.getString(c.getColumnIndex("verseID")));
                            v2.setTitle(c.getString(c.getColumnIndex("title")));
                            v2.setDesc(c.getString(c.getColumnIndex("desc")));
                            v2.setFavorite(c.getString(c.getColumnIndex("isFavorite")));
                            v2.setDisplayed(c.getString(c.getColumnIndex("isDisplayed")));
                            try {
                                String string11 = c.getString(c.getColumnIndex("displayDate"));
                                if (string11 == null) {
                                    v2.setDisplayDate(context.getResources().getString(R.string.today));
                                } else {
                                    Date date21 = dateFormat.parse(string11.trim());
                                    Date date22 = dateFormat.parse(currdate);
                                    if (date21.equals(date22)) {
                                        v2.setDisplayDate(context.getResources().getString(R.string.today));
                                    } else {
                                        v2.setDisplayDate(c.getString(c.getColumnIndex("displayDate")));
                                    }
                                }
                            } catch (ParseException e24) {
                                e24.printStackTrace();
                            }
                            verseList.add(v2);
                        }
                        while (c.moveToNext());
                        c.close();
                    }
                } catch (Exception e26) {
                }
            }
            // Closes the cursor in every remaining case, including a branch that found no rows.
            // The isClosed test avoids a second close after the default branch.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            // Rows beyond the first are built and then discarded, so duplicate IDs cost work but
            // do not change the result.
            if (verseList.size() > 0) {
                return verseList.get(0);
            }
            return null;

        } catch (Exception e) {
            // Reached on failures outside the per-row handlers, such as a resource lookup or a
            // column read in a ParseException-only branch. Control then falls through to return
            // null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns only the description text of a verse in the current language. It gives "" when no
     * row matches or anything fails, because the outer catch logs and falls through to return
     * desc. When several rows share the ID, each overwrites desc; three matching rows leave the
     * third one's text.
     */
    public final String getVerseDescription(String verseID) {
        Cursor c;
        // The starting value is returned when nothing is read. A NULL description column replaces
        // it with null, so the method can also return null.
        String desc = "";
        try {
            try {
                openDatabase();
            } catch (Exception e) {
                // The wrapped exception is caught by the outer catch of this same method, so it
                // yields "" instead of propagating.
                throw new RuntimeException(e);
            }
            SQLiteDatabase db = this.getWritableDatabase();
            // SQLite matches column names without regard to case, so VerseID here finds the same
            // column as verseID elsewhere. A null ID becomes the text "null", as in getVerse.
            c = db.rawQuery("SELECT * from tbl_verse where VerseID = ?", new String[]{String.valueOf(verseID)});

            AppSettings2.getInstance(context).loadSettings();
            int languageType = AppSettings2.languageType;
            // Each branch reads only the description column for its language; 0 and unlisted
            // values use desc.
            if (languageType == 0) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("desc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 1) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("arabicDesc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 2) {
                // Only the Malay branch has its own empty catch. A failure there returns whatever
                // desc held so far and still reaches the close below.
                try {
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        do {
                            desc = c.getString(c.getColumnIndex("malaydesc"));
                        } while (c.moveToNext());

                    }
                } catch (Exception e2) {
                }
            } else if (languageType == 4) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("bangladesc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 3) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("indodesc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 5) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("turkishdesc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 6) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("frenchdesc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 7) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("russiandesc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 8) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("urdudesc"));
                    } while (c.moveToNext());

                }
            } else if (languageType == 9) {
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("farsidesc"));
                    } while (c.moveToNext());

                }
            } else {
                // Values outside 0 to 9 fall back to desc, like branch 0.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        desc = c.getString(c.getColumnIndex("desc"));
                    } while (c.moveToNext());

                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Either the last description read, "" when nothing matched or the call failed, or null
        // from a NULL column.
        return desc;
    }

    /**
     * Picks one not-yet-shown verse at random and returns it as a map with the keys HadithVerseID,
     * Hadithtitle and Hadithdesc. It does not mark the verse as shown, so the same verse can come
     * back until markDisplayed flags it. There is no catch: query and cursor failures reach the
     * caller, and openDatabase failures arrive wrapped in RuntimeException.
     */
    public final Map<String, String> getRandomVerse() {

        // Every unshown row becomes a map before one is chosen, so the work grows with the number
        // of unshown verses.
        ArrayList<Map<String, String>> verses = new ArrayList<>();
        try {
            openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches only rows with isDisplayed '0'. A row whose flag is NULL or any other value is
        // never drawn.
        Cursor cur = db.rawQuery("SELECT * from tbl_verse where isDisplayed = '0'", null);
        AppSettings2.getInstance(context).loadSettings();
        // Read right after loadSettings, as in the Verse readers, so a changed language applies to
        // the next draw.
        int languageType = AppSettings2.languageType;

        // The map keys are the same in every language; only the source columns change. 0 and
        // unlisted values read title and desc.
        if (languageType == 0) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("title")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("desc")));
                    verses.add(verse);
                }

                while (cur.moveToNext());

            }
        } else if (languageType == 1) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse2 = new HashMap<>();
                    verse2.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse2.put("Hadithtitle", cur.getString(cur.getColumnIndex("arabicTitle")));
                    verse2.put("Hadithdesc", cur.getString(cur.getColumnIndex("arabicDesc")));
                    verses.add(verse2);
                }
                while (cur.moveToNext());

            }
        } else if (languageType == 2) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse3 = new HashMap<>();
                    verse3.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse3.put("Hadithtitle", cur.getString(cur.getColumnIndex("malaytitle")));
                    verse3.put("Hadithdesc", cur.getString(cur.getColumnIndex("malaydesc")));
                    verses.add(verse3);
                }
                while (cur.moveToNext());
            }
        } else if (languageType == 4) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("titleBangla")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("bangladesc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());
            }
        } else if (languageType == 3) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("indotitle")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("indodesc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());
            }
        } else if (languageType == 5) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("turkishtitle")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("turkishdesc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());
            }
        } else if (languageType == 6) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("frenchtitle")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("frenchdesc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());
            }
        } else if (languageType == 7) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("russiantitle")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("russiandesc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());

            }
        } else if (languageType == 8) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("urdutitle")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("urdudesc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());

            }
        } else if (languageType == 9) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("farsititle")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("farsidesc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());
            }
        } else {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    Map<String, String> verse = new HashMap<>();
                    verse.put("HadithVerseID", cur.getString(cur.getColumnIndex("verseID")));
                    verse.put("Hadithtitle", cur.getString(cur.getColumnIndex("title")));
                    verse.put("Hadithdesc", cur.getString(cur.getColumnIndex("desc")));
                    verses.add(verse);
                }
                while (cur.moveToNext());
            }
        }
        // Counted before the cursor is closed. The maps already hold the strings read from it, so
        // closing does not affect them.
        int len = verses.size();
        cur.close();
        if (len > 0) {
            // Each unshown verse has the same chance. With three such rows, nextInt(3) returns 0,
            // 1 or 2 and picks that map.
            return verses.get(new Random().nextInt(verses.size()));
        } else if(len==0){
            try {
                // openDatabase runs again before the update, but the statement goes through db,
                // the helper connection taken at the start of the call.
                openDatabase();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Once every verse has been shown, all rows get isDisplayed '0' again, so the next
            // call can draw from the full set while this call still returns null. Isunread and
            // displayDate are kept. getDisplayedVerses and getUnreadCount filter on isDisplayed,
            // so both see no rows until markDisplayed runs again.
            db.execSQL("UPDATE tbl_verse SET isDisplayed = '0'");
        }
        // null means either an empty table or a cycle that just ended and was reset.
        return null;
    }
}
