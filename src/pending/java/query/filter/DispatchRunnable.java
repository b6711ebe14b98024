/*
 * Performs one of three fixed actions on its target, chosen by the kind code given at
 * construction. Kind 0 removes a Registration, and kind 1 creates two SQLite tables on the
 * SqliteSchema's database. Every other kind calls invoke on each entry of a Registry. The target
 * must have the type its kind expects, or run fails with a ClassCastException.
 */
package query.filter;

import android.database.sqlite.SQLiteDatabase;

import events.Registration;
import registry.Defaults;
import registry.Registry;
import runtime.Checks;
import storage.SqliteSchema;

import java.util.ArrayList;

/**
 * Runs one of several small tasks on the target, chosen by kind.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 or 1 takes the Registry branch.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((Registration) target).remove();
                return;
            case 1:
                {
                    SQLiteDatabase db = ((SqliteSchema) target).db;
                    // Both statements are plain CREATE TABLE without IF NOT EXISTS, so running
                    // kind 1 twice on one database makes execSQL throw because the table already
                    // exists.
                    db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)");
                    db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
                    return;
                }
            default:
                {
                    Registry registry = (Registry) target;
                    int value = Defaults.value;
                    Checks.checkNotNull(registry, "this$0");
                    // Entries are invoked in list order, on whichever thread calls run.
                    for (Registry.Entry entry : (ArrayList<Registry.Entry>) registry.entries) {
                        entry.invoke();
                    }
                    return;
                }
        }
    }
}
