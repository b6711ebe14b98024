/*
 * Runnable that dispatches on its type. Types 0 and 1 hand the target to a static call or a
 * callback, and every other value creates the three tables of a mutation schema on the target's
 * SQLite database.
 */
package app.task;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.internal.n_2;

import ed.j1_2;

public final class MutationSchemaTask implements Runnable {
    public final int type;

    public MutationSchemaTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                androidx.work.impl.background.systemalarm.c_2.d((androidx.work.impl.background.systemalarm.c_2) this.target);
                return;
            case 1:
                n_2.a_2 callback = (n_2.a_2) this.target;
                // The static n_2.a read happens before the callback runs.
                n_2 instance = n_2.a;
                callback.a();
                return;
            default:
                SQLiteDatabase db = ((j1_2) this.target).a;
                // Keys give one queue row per uid, one mutation row per uid and batch_id, and one
                // link row per uid, path and batch_id. Each statement throws if its table already
                // exists.
                db.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)");
                db.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");
                db.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))");
                return;
        }
    }
}
