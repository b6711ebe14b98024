/*
 * Runs one of three jobs picked by kind: kind 0 unregisters an owner's observer from its
 * invalidation tracker, kind 1 cancels a job, and any other kind creates the data_migrations table
 * on a schema's database.
 */
package app.tasks3;

import ed.SQLiteSchema;

import java.util.Arrays;

import ki.Checks;

import ti.Job;

public final class ObserverRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ObserverRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ObserverOwner owner = (ObserverOwner) this.target;
                Checks.checkNotNullParameter(owner, "this$0");
                InvalidationTracker invalidationTracker = owner.invalidationTracker;
                InvalidationTracker.Observer observer = owner.observer;
                // A missing observer raises an uninitialized-property error instead of returning
                // quietly.
                if (observer == null) {
                    Checks.throwUninitializedPropertyAccessException("observer");
                    throw null;
                }
                InvalidationTracker.ObserverWrapper observerWrapper;
                // Only the map removal happens under the observerMap lock; the trigger work below
                // runs outside it.
                synchronized (invalidationTracker.observerMap) {
                    observerWrapper = invalidationTracker.observerMap.remove(observer);
                }
                // An observer that was never registered leaves the trackers and triggers
                // unchanged.
                if (observerWrapper != null) {
                    InvalidationTracker.ObservedTableTracker tableTracker = invalidationTracker.observedTableTracker;
                    final int[] tableIds = observerWrapper.tableIds;
                    // Triggers are resynced only when onRemoved, given a copy of the observer's
                    // table ids, returns true and the database is open; a closed database skips
                    // the sync.
                    if (tableTracker.onRemoved(Arrays.copyOf(tableIds, tableIds.length))) {
                        Database database = invalidationTracker.database;
                        if (database.isOpen()) {
                            invalidationTracker.syncTriggers(database.getOpenHelper().getWritableDatabase());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Job job = (Job) this.target;
                Checks.checkNotNullParameter(job, "$job");
                job.cancel(null);
                return;
            default:
                ((SQLiteSchema) this.target).db.execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))");
                return;
        }
    }
}
