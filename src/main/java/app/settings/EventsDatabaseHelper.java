/*
 * Gives access to a prebuilt events database that ships in the app assets. checkDatabase tries to
 * open the file at a fixed path. If that fails, it creates the file through the helper, closes it,
 * and overwrites it with the asset copy. getEvents reads the Event table through the public
 * database field, choosing the title column for the app language with getTitleColumn. This class
 * never assigns that field, so callers must open and set it before getEvents or close use it.
 */
package app.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public final class EventsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The open events database that getEvents queries and close shuts; it is set from outside this
     * class.
     */
    public SQLiteDatabase database;
    public final Context context;

    public EventsDatabaseHelper(Context context) {
        super(context, "events.db", null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Streams the asset onto the fixed path in 1 KB chunks, replacing any file already there. The
     * databases directory must already exist, or FileOutputStream throws.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        InputStream open = this.context.getAssets().open("events.db");
        FileOutputStream fileOutputStream = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/events.db");
        byte[] buffer = new byte[1024];
        while (true) {
            int read = open.read(buffer);
            if (read > 0) {
                fileOutputStream.write(buffer, 0, read);
            } else {
                fileOutputStream.flush();
                fileOutputStream.close();
                open.close();
                return;
            }
        }
    }

    // Copies the bundled database from the assets when it can't be opened yet
    public final void checkDatabase() {
        SQLiteDatabase existingDatabase = null;
        try {
            try {
                // Flag 1 is SQLiteDatabase.OPEN_READONLY. If the file is missing or unreadable,
                // the open throws and existingDatabase stays null.
                existingDatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/events.db", null, 1);
                if (existingDatabase != null) {
                    existingDatabase.close();
                }
            } catch (Exception unused) {
                Log.e("DatabaseHelper", "Database doesn't exist yet.");
            }
            if (!(existingDatabase != null)) {
                // With an empty onCreate, this only creates the databases directory and an empty
                // events.db. close releases that file so the asset copy can overwrite it.
                getReadableDatabase();
                close();
                try {
                    copyDatabaseFromAssets();
                } catch (IOException unused2) {
                    // Remove the empty or partial file so the copy is tried again on the next start.
                    Log.e("DatabaseHelper", "Copying events.db from assets failed.", unused2);
                    this.context.deleteDatabase("events.db");
                }
            }
        } catch (Exception unused3) {
        }
    }

    @Override
    public final synchronized void close() {
        SQLiteDatabase openDatabase = this.database;
        if (openDatabase != null) {
            openDatabase.close();
        }
        super.close();
    }

    /**
     * Builds one EventItem per Event row, ordered by month, with the day and month passed as
     * strings. Any failure, such as an unset database field or a missing language column, is
     * logged, and the rows read so far are returned.
     */
    public final ArrayList<EventItem> getEvents() {
        Cursor cursor = null;
        ArrayList<EventItem> arrayList = new ArrayList<>();
        try {
            cursor = this.database.rawQuery("SELECT * FROM  Event  order by month ASC", null);
            String titleColumn = getTitleColumn();
            if (cursor.moveToFirst()) {
                do {
                    int day = cursor.getInt(cursor.getColumnIndex("day"));
                    arrayList.add(new EventItem(
                            cursor.getString(cursor.getColumnIndex(titleColumn)),
                            String.valueOf(day),
                            String.valueOf(cursor.getInt(cursor.getColumnIndex("month"))),
                            cursor.getInt(cursor.getColumnIndex("ismain")),
                            cursor.getString(cursor.getColumnIndex("link"))
                    ));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Database Error", "Error while trying to get users from database", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Maps the app's language code to a localized title column in the Event table; any code not
     * listed falls back to "title".
     */
    public final String getTitleColumn() {
        AppSettings2.getInstance(this.context).getClass();
        String languageCode = AppSettings2.getLanguageCode();
        System.out.println("SYSTE< :PCC  ".concat(languageCode));
        System.out.println("SYSTE< :PCC  " + Locale.getDefault());

        // Wrapping the code in a Locale normalizes it: it is lowercased, and Indonesian is
        // reported as the legacy "in" that the check below matches.
        Locale locale = new Locale(languageCode);
        if (locale.getLanguage().equals("en")) {
            return "title";
        } else if (locale.getLanguage().equals("ar")) {
            return "title_arabic";
        } else if (locale.getLanguage().equals("bn")) {
            return "title_bengali";
        } else if (locale.getLanguage().equals("fa")) {
            return "title_farsi";
        } else if (locale.getLanguage().equals("fr")) {
            return "title_french";
        } else if (locale.getLanguage().equals("in")) {
            return "title_indo";

        }else if (locale.getLanguage().equals("ms")) {
            return "title_mela";

        }else if (locale.getLanguage().equals("ru")) {
            return "title_russian";
        }else if (locale.getLanguage().equals("tr")) {
            return "title_turkey";
        }else if (locale.getLanguage().equals("ur")) {
            return "title_urdu";
        }

        return "title";
    }
}
