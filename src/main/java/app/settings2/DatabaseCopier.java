/*
 * Opens the local database "ManualAdjustment.sqlite" at version 1 and can fill it by copying the
 * asset of the same name into the app's databases folder.
 */
package app.settings2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.ui2.NamesDatabaseHelper;

public final class DatabaseCopier extends SQLiteOpenHelper {
    public DatabaseCopier(Context context) {
        // The helper's file name matches the asset copied below, so once a copy is done the helper
        // opens that copied file.
        super(context, "ManualAdjustment.sqlite", null, 1);
        this.context = context;
    }

    /**
     * Left empty, so a database opened before any copy has been made starts with no tables.
     */
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

    public final Context context;

    public void copyDatabaseFromAssets() throws IOException {
        InputStream open = context.getAssets().open("ManualAdjustment.sqlite");
        File file = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        // mkdir creates only the last folder, so its parent must already exist; its result is not
        // checked.
        if (!file.exists()) {
            file.mkdir();
        }
        // Both streams are closed, also when the copy stops partway.
        NamesDatabaseHelper.copyStream(new File("/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite"), open);
    }
}
