// Stand-in for Cloud Firestore's local SQLite schema.
package ed;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteSchema {
    /** The database the schema is created in. */
    public final SQLiteDatabase db;

    public SQLiteSchema(SQLiteDatabase db) {
        this.db = db;
    }
}
