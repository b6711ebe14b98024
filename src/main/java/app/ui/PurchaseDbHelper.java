/*
 * Opens the SQLite database "MyPurchase.db" at schema version 1 and creates a single purchase
 * table the first time the file is made.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PurchaseDbHelper extends SQLiteOpenHelper {
    public PurchaseDbHelper(Context context) {
        super(context, "MyPurchase.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The defination column must be
        // non-null on every insert.
        db.execSQL("CREATE TABLE purchase (_id INTEGER PRIMARY KEY AUTOINCREMENT, name INTEGER,defination TEXT NOT NULL);");
        String str = "DATABASE CREATED !!!!!!!!!!!";
        System.out.println(str);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
