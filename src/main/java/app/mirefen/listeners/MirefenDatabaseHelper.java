/*
 * Opens the bundled SQLite database through SQLiteOpenHelper and copies the asset file of the same
 * name into the databases folder. onCreate and onUpgrade are empty, so a database opened before
 * copyDatabase runs has no tables.
 */
package app.mirefen.listeners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens MirefenDB.sqlite at schema version 1; the database is copied from the assets, not created
 * by SQL.
 */
public final class MirefenDatabaseHelper extends SQLiteOpenHelper {

    public MirefenDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }
    public final Context context;
    /**
     * Static so the constructor can pass it to super() before any instance field exists.
     */
    private static String DB_NAME = "MirefenDB.sqlite";

    @Override
    public final void onCreate(SQLiteDatabase db) {}
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    // copies the bundled database from the assets into the app's databases folder
    public final void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(DB_NAME);
        File outfile = new File("/data/data/com.SydaTro.IslamicCalFree/databases");
        // The folder is created before the stream opens, because FileOutputStream cannot create a
        // file inside a missing folder.
        if (!outfile.exists())
            outfile.mkdir();
        OutputStream myOutput = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/" + DB_NAME);
        int length;
        byte[] buffer = new byte[1024];
        // Only the bytes actually read are written, so a 2500-byte asset goes out as 1024, 1024
        // and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
}
