/*
 * Installs the bundled 99names.sqlite asset as the app database and checks it.
 * copyDatabaseIfNeeded copies when the stored content version is below 36 or the current file
 * fails isDatabaseValid. It writes a .tmp file first, verifies it, copies it over the real path
 * and then removes SQLite side files. isDatabaseValid accepts a file only when tbl_allah_names
 * holds exactly 99 rows, and copyStream does the byte copying for both steps.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NamesDatabaseHelper {
    /**
     * Takes ownership of inputStream: both streams are closed whether the copy succeeds or fails,
     * and a failure is rethrown after closing. Data moves in 8192-byte chunks until read returns 0
     * or less.
     */
    public static void copyStream(File file, InputStream inputStream) throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                int i = inputStream.read(buffer);
                if (i <= 0) {
                    break;
                } else {
                    fileOutputStream.write(buffer, 0, i);
                }
            }
            fileOutputStream.flush();
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception unused) {
                }
            }
            try {
                inputStream.close();
            } catch (Exception unused2) {
            }
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (Exception unused3) {
        }
        try {
            inputStream.close();
        } catch (Exception unused4) {
        }
    }

    /**
     * Synchronized on the class, so two callers never copy over the same file at once. Every error
     * is logged and swallowed, and the caller gets no result.
     */
    public static synchronized void copyDatabaseIfNeeded(Context context) {
        try {
            File databasePath = context.getDatabasePath("99names.sqlite");
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("names_db", Context.MODE_PRIVATE);
            // Example: with nothing stored the default 1 gives upToDate false, so a copy happens
            // even when the file is valid; a stored 36 copies only when the file is missing or
            // fails validation.
            boolean upToDate = sharedPreferences.getInt("content_version", 1) >= 36;
            if (upToDate && isDatabaseValid(databasePath)) {
                return;
            }
            File parentFile = databasePath.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // a usable older copy stays in place when the asset copy does not verify
            boolean hasOldCopy = !upToDate && isDatabaseValid(databasePath);
            File file = new File(databasePath.getPath() + ".tmp");
            copyStream(file, context.getAssets().open("99names.sqlite"));
            if (!isDatabaseValid(file)) {
                file.delete();
                Log.e("NamesDb", "asset copy did not verify; " + (hasOldCopy ? "kept the old file" : "nothing to keep"));
                return;
            }
            // The verified temp copy, not the asset, goes over the live file; the temp length is
            // read before deletion so the two sizes can be compared.
            copyStream(databasePath, new FileInputStream(file));
            long length = file.length();
            file.delete();
            if (databasePath.length() != length) {
                Log.e("NamesDb", "99names.sqlite length " + databasePath.length() + " != " + length);
                return;
            }
            // Journal files left beside the old database are removed so they are not opened
            // together with the new copy.
            for (String str : new String[]{"-wal", "-shm", "-journal"}) {
                File file2 = new File(databasePath.getPath() + str);
                if (file2.exists() && !file2.delete()) {
                    Log.w("NamesDb", "could not delete " + file2.getName());
                }
            }
            // The version is recorded only after every check passes, so any earlier return retries
            // the whole copy on the next call.
            sharedPreferences.edit().putInt("content_version", 36).apply();
        } catch (Exception e) {
            Log.e("NamesDb", "could not copy 99names.sqlite: " + e);
        }
    }

    public static boolean isDatabaseValid(File file) {
        Cursor cursor = null;
        if (file == null) {
            return false;
        }
        if (!file.exists() || file.length() == 0) {
            return false;
        }
        SQLiteDatabase database = null;
        try {
            try {
                // Flag 1 is OPEN_READONLY, so validation never changes the file.
                database = SQLiteDatabase.openDatabase(file.getPath(), null, 1);
                cursor = database.rawQuery("SELECT COUNT(*) FROM tbl_allah_names", null);
                if (cursor == null) {
                    return false;
                }
                if (cursor.moveToFirst()) {
                    // Exactly 99 rows pass; 98 or 100 fail and lead to a re-copy.
                    return cursor.getInt(0) == 99;
                }
                return false;
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception unused) {
                    }
                }
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception unused2) {
                    }
                }
            }
        } catch (Exception e) {
            // A file that is not a database or lacks the table throws here and counts as invalid.
            Log.e("NamesDb", "99names.sqlite is not usable, will re-copy: " + e);
            return false;
        }
    }
}
