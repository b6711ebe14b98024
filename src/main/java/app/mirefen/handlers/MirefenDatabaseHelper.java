/*
 * SQLiteOpenHelper for MirefenDB.sqlite at version 1. Its onCreate and onUpgrade do nothing, so
 * tables and data come only from copyDatabaseFromAssets. That method should run before the
 * database is first opened if the bundled data is wanted. It copies the asset of the same name
 * into a fixed databases path unless a non-empty file is already there.
 */
package app.mirefen.handlers;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SQLite helper that copies the Mirefen database from assets when it is missing.
 */
public final class MirefenDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "MirefenDB.sqlite";
    private static final int DB_VERSION = 1;
    /**
     * Kept so the copy can reach the APK assets.
     */
    public final Context context;

    public MirefenDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies the pre-populated database from the APK assets into the
     * application's database directory.
     */
    public void copyDatabaseFromAssets() throws IOException {
        String filePath = "/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite";
        File dbFile = new File(filePath);

        // A file of length 0 does not count as present and is overwritten by a fresh copy.
        if (dbFile.exists() && dbFile.length() > 0) {
            long fileLength = dbFile.length();
            // database already copied
            return;
        }

        AssetManager am = context.getAssets();
        // The asset is opened before the directory or output file are created, so a missing asset
        // throws IOException and nothing is written.
        InputStream inStream = am.open(DB_NAME);
        try {

        File notesDir = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!notesDir.exists()) {
            notesDir.mkdirs();
        }

        OutputStream outputStream = new FileOutputStream(filePath);
        try {

        byte[] buffer = new byte[1024];
        int length;
        // Copies up to 1024 bytes per pass until read returns -1 at the end of the asset.
        while ((length = inStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        } finally {
        // The nested finally blocks close the output before the input, even when a read or write
        // throws.
        outputStream.close();
        }
        } finally {
        inStream.close();
        }
    }
}
