/*
 * Reads verse positions from a bundled SQLite file, ayahinfo.db, kept at a fixed path.
 * copyDatabaseFromAssets needs to run before any query, because openDatabase opens that path
 * read-only and fails when the file is absent. The query methods open the file on demand and share
 * the handle in the database field, reopening it whenever it is null or closed. getAyahGlyphs
 * lists the sura and ayah numbers on a page, isFirstAyahOnPage checks the first row for a page,
 * and getPageNumber maps a sura and ayah back to a page.
 */
package app.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import quran.AyahGlyphs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class AyahDatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    /**
     * Read-only handle opened by openDatabase; it is separate from the connection SQLiteOpenHelper
     * manages itself, and close shuts both.
     */
    public SQLiteDatabase database;

    public AyahDatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the helper never builds or migrates a
        // schema, so every table comes from the copied asset.
        super(context, "ayahinfo.db", null, 1);
        this.context = context;
    }

    public final void copyDatabaseFromAssets() {
        // The copy runs only when the target file is missing, so an existing file is never
        // overwritten, even if the bundled asset differs.
        if(!(new File("/data/data/com.SydaTro.IslamicCalFree/databases/ayahinfo.db")).exists()) {
            // Opening through the helper first lets SQLiteOpenHelper create its database file
            // before the stream below writes over it.
            this.getReadableDatabase();

            try {
                InputStream input = this.context.getAssets().open("ayahinfo.db");
                OutputStream output = (OutputStream)(new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/ayahinfo.db"));
                byte[] buffer = new byte[1024];

                // Copies in 1 KB chunks until read returns -1 at end of stream; flush and close
                // happen only on that path.
                while(true) {
                    int read = input.read(buffer);
                    if(read <= 0) {
                        output.flush();
                        output.close();
                        input.close();

                        return;
                    }

                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // The IOException becomes an Error, which callers catching Exception do not
                // intercept.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * pageNumber is inserted into the SQL as written; no rows or any exception, such as bad input
     * or a missing file, yields the empty AyahGlyphs with page "".
     */
    public final AyahGlyphs getAyahGlyphs(String pageNumber) {
        AyahGlyphs emptyGlyphs = new AyahGlyphs("", new ArrayList(), new ArrayList(), new ArrayList());
        AyahGlyphs result = emptyGlyphs;


        try {
            new ArrayList();
            if(this.database == null || !this.database.isOpen()) {
                this.openDatabase();
            }

            Cursor cursor = this.database.rawQuery("SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\nFROM glyphs\nWHERE glyphs.page_number = " + pageNumber + ";\n", (String[])null);
            ArrayList suraNumbers = new ArrayList();
            ArrayList ayahNumbers = new ArrayList();
            result = emptyGlyphs;

            if(cursor.getCount() != 0) {
                cursor.moveToFirst();


                // Each row adds one entry at the same index in both lists, stored as decimal
                // strings.
                for(int i = 0; i < cursor.getCount(); ++i) {
                    ayahNumbers.add(String.valueOf(cursor.getInt(cursor.getColumnIndex("ayah_number"))));
                    suraNumbers.add(String.valueOf(cursor.getInt(cursor.getColumnIndex("sura_number"))));
                    cursor.moveToNext();
                }

                // 1 marks a row whose sura differs from the previous one; the last row is always marked
                ArrayList suraBreaks = new ArrayList();
                suraBreaks.add(Integer.valueOf(0));

                for(int i = 1; i < suraNumbers.size(); ++i) {
                    if(!suraNumbers.get(i).equals(suraNumbers.get(i - 1))) {
                        suraBreaks.add(Integer.valueOf(1));
                    } else {
                        suraBreaks.add(Integer.valueOf(0));
                    }
                }

                // Example: suras "2","2","3" give 0,0,1; suras "2","2" give 0,0, then 0,1 after
                // this line; a single row gives 0, then 1.
                suraBreaks.set(suraBreaks.size() - 1, Integer.valueOf(1));
                AyahGlyphs glyphs = new AyahGlyphs(pageNumber, suraNumbers, ayahNumbers, suraBreaks);

                result = glyphs;
            }
            cursor.close();
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * Unlike the other queries, errors here are not caught. An empty page returns false; otherwise
     * only the first row returned is checked, its ayah number read as text and compared with "1".
     */
    public final boolean isFirstAyahOnPage(int pageNumber) {
        if(this.database == null || !this.database.isOpen()) {
            this.openDatabase();
        }

        Cursor cursor = this.database.rawQuery("SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n        FROM glyphs\n        WHERE glyphs.page_number = "+pageNumber, (String[])null);
        boolean isFirst = false;
        if(cursor.getCount() != 0) {
            cursor.moveToFirst();
            String ayahNumber = cursor.getString(cursor.getColumnIndex("ayah_number"));
            if(ayahNumber.equals("1")) {
                isFirst = true;
            }
        }

        cursor.close();
        return isFirst;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Opens the fixed path read-only; the query methods call this whenever the shared handle is
     * null or closed.
     */
    public final void openDatabase() {
        this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/ayahinfo.db", null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public final synchronized void close() {
        // Closes the shared read-only handle, then lets the helper close its own connection.
        if(this.database != null) {
            this.database.close();
        }

        super.close();
    }

    /**
     * Returns the page_number of the first matching row as text, or "" when nothing matches or the
     * query fails; both arguments go into the SQL as written.
     */
    public final String getPageNumber(String suraNumber, String ayahNumber) {
        String pageNumber = "";

        try {
            String query;
            if(this.database == null || !this.database.isOpen()) {
                this.openDatabase();
            }

            query = "SELECT  glyphs.sura_number, glyphs.page_number, glyphs.ayah_number\n        FROM glyphs\n        WHERE glyphs.sura_number = " + suraNumber + " and  glyphs.ayah_number = " + ayahNumber;

            Cursor cursor = this.database.rawQuery(query, (String[])null);
            if(cursor.getCount() != 0) {
                cursor.moveToFirst();
                pageNumber = cursor.getString(cursor.getColumnIndex("page_number"));
            }
            cursor.close();
        } catch (Exception e) {
            return pageNumber;
        }

        return pageNumber;
    }
}
