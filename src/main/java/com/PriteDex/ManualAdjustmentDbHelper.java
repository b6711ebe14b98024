/*
 * Opens ManualAdjustment.sqlite at version 1 and can seed it by copying the bundled asset of the
 * same name into the app's databases folder. onCreate and onUpgrade do nothing, so any tables come
 * only from the copied file. The copy therefore has to be in place before the database is opened
 * for its content to exist.
 */
package com.PriteDex;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.host.AppContext;
import app.ui2.NamesDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class ManualAdjustmentDbHelper extends SQLiteOpenHelper {

    public final AppContext context;

    public ManualAdjustmentDbHelper(AppContext appContext) {
        super(appContext, "ManualAdjustment.sqlite", null, 1);
        context = appContext;
    }

    public final void copyDatabaseFromAssets() throws IOException {
        InputStream in = context.getAssets()
                .open("ManualAdjustment.sqlite");

        File dbDir = new File(
                "/data/data/com.SydaTro.IslamicCalFree/databases/");
        if (!dbDir.exists()) {
            // mkdir creates only the final folder, not missing parents.
            dbDir.mkdir();
        }

        // Both streams are closed, also when the copy stops partway.
        NamesDatabaseHelper.copyStream(new File(
                "/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite"), in);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
