// Stand-in for Cloud Firestore's on-device SQLite schema step.
package localstore;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaMigrator {
    public final SQLiteDatabase db;

    public SchemaMigrator(SQLiteDatabase db) {
        this.db = db;
    }
}
