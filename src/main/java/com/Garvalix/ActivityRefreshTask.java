/*
 * Refreshes the search activity once a table removal has finished, skipping the refresh if the
 * activity is already finishing.
 */
package com.Garvalix;

public final class ActivityRefreshTask implements Runnable {
    public final DatabaseSyncTask task;

    public ActivityRefreshTask(DatabaseSyncTask databaseSyncTask) {
        this.task = databaseSyncTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DatabaseSyncTask databaseSyncTask = this.task;
        if (databaseSyncTask.outer.activity.isFinishing()) {
            return;
        }
        databaseSyncTask.outer.activity.refresh();
    }
}
