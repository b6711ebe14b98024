// Stand-in for Cloud Firestore's local SQLite schema (the name the app's code gives it): holds the
// database whose tables and indexes the schema steps create.
package ed;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteSchema {
    /** The database the schema is created in. */
    public final SQLiteDatabase db;

    public SQLiteSchema(SQLiteDatabase db) {
        this.db = db;
    }
}
