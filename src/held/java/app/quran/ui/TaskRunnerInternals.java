// Held out: Firebase Firestore's schema step (kind 7), merged into TaskRunner; the program does not build it.
package app.quran.ui;

import android.database.sqlite.SQLiteDatabase;

import com.utils.BookViewQuran;
import app.localstore.SchemaUpgrader;

/**
 * Only kind 7 has a case. Kind 1 from the long constructor, and any other kind, leave run doing
 * nothing.
 */
public final class TaskRunnerInternals implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnerInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * start and end are not stored; only kind 1 and the target are kept.
     */
    public TaskRunnerInternals(com.facebook.f_2.b_2 target, long start, long end) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                SQLiteDatabase db = ((SchemaUpgrader) target).db;
                // The three tables are created in order. An SQLException from one statement stops
                // the rest, and tables created before it remain. mutations keeps one row per user
                // and batch id.
                db.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)"
                );
                db.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");
                db.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))"
                );
                break;
        }
    }
}
