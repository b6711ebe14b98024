// Stand-in for Cloud Firestore's on-device SQLite schema step, as the app's code names it: the
// database that a schema version's statements run on.
package localstore;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaMigrator {
    public final SQLiteDatabase db;

    public SchemaMigrator(SQLiteDatabase db) {
        this.db = db;
    }
}
