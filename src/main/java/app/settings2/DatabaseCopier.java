package app.settings2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The database comes from a bundled asset, so version 1 and the empty onCreate and onUpgrade never
 * build a schema.
 */
public final class DatabaseCopier extends SQLiteOpenHelper {
    public DatabaseCopier(Context context) {
        super(context, "ManualAdjustment.sqlite", null, 1);
        this.context = context;
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

    public final Context context;

    /**
     * Overwrites any existing copy of the file; the file name matches the one given to super.
     */
    public void copyDatabaseFromAssets() throws IOException {
        InputStream open = context.getAssets().open("ManualAdjustment.sqlite");
        try {
            File file = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
            if (!file.exists()) {
                // mkdir creates only the final directory, not missing parents.
                file.mkdir();
            }
            OutputStream fileOutputStream = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite");
            try {
                byte[] bArr = new byte[1024];
                // The copy uses 1024-byte chunks. A read of 0 or -1 ends the loop, then the output is
                // flushed and both streams are closed.
                while (true) {
                    int read = open.read(bArr);
                    if (read > 0) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        open.close();
                        return;
                    }
                }
            } finally {
                fileOutputStream.close();
            }
        } finally {
            open.close();
        }
    }
}
