/*
 * Copies a prebuilt SQLite file from the app assets into the app's databases directory, and
 * answers whether a given home box row is still open. The SQLiteOpenHelper callbacks are empty, so
 * the tables come only from the copied asset, and copyDatabaseFromAssets has to run before
 * hasUnclosedBox can find them. The static database handle is shared by all instances.
 * hasUnclosedBox reopens it when needed and closes it after each query.
 */
package app.boxes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.settings3.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BoxesDatabaseHelper extends SQLiteOpenHelper {
    public static SQLiteDatabase database;
    public Cursor cursor;
    public final Context context;
    public final AppSettings preferences;

    public BoxesDatabaseHelper(Context context) {
        super(context, "boxes.sqlite", null, 1);
        this.context = context;
        this.preferences = AppSettings.getInstance(context);
        new File("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite");
    }

    /**
     * Stores "101" under QuoteDBVersion in settings and reloads them before copying. It then
     * streams the asset in 1024-byte chunks, overwriting any existing file at the target path.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        InputStream inputStream = this.context.getAssets().open("boxes.sqlite");
        this.preferences.getClass();
        AppSettings.saveString("QuoteDBVersion", "101");
        AppSettings.loadSettings();
        File file = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        // mkdir creates only the last directory level, so the parent data directory must already
        // exist.
        if (!file.exists()) {
            file.mkdir();
        }
        OutputStream outputStream = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite");
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            // read returns -1 at end of stream; treating 0 as the end too also ends the loop.
            if (read <= 0) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Maps the box type code to its table and returns true when a row with this id has isclosed=0.
     * For example, type "3" with id "7" queries tbl_donation for id 7. Both return paths close the
     * cursor and the shared database, so the next call reopens it.
     */
    public final boolean hasUnclosedBox(String type, String id) {
        SQLiteDatabase db = database;
        // Flags 0 is OPEN_READWRITE without CREATE_IF_NECESSARY, so opening fails if the asset
        // copy has not been made yet.
        if (db == null || !db.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        // A null type throws NullPointerException here, before any query runs.
        type.getClass();
        String table;
        switch (type) {
            case "2": table = "tbl_Message"; break;
            case "3": table = "tbl_donation"; break;
            case "5": table = "tbl_DidYouKnow"; break;
            case "60": table = "tbl_Youtube"; break;
            // Any other type code leaves the table name empty, so the SQL text has no table and
            // rawQuery throws.
            default: new Exception("Need to insert proper type of HomeBoxType"); table = ""; break;
        }
        // The id is bound as an argument; the table name comes from the fixed set above.
        this.cursor = database.rawQuery("select id from " + table + " where id=? AND isclosed=0",
                new String[]{String.valueOf(id)});
        if (this.cursor.getCount() == 0) {
            this.cursor.close();
            database.close();
            return false;
        }
        this.cursor.close();
        database.close();
        return true;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
