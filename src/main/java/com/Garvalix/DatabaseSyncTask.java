/*
 * Does the background part of a table removal. It removes the table named by the SearchStartTask's
 * callback through DatabaseHelper and logs any failure. It then passes an ActivityRefreshTask to
 * the activity's handler.
 */
package com.Garvalix;

import app.quran.ui.DatabaseHelper;

import android.content.Context;
import android.util.Log;

public final class DatabaseSyncTask implements Runnable {
    public final Context appContext;
    public final SearchStartTask outer;

    public DatabaseSyncTask(SearchStartTask searchStartTask, Context context) {
        this.outer = searchStartTask;
        this.appContext = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchStartTask searchStartTask = this.outer;
        try {
            DatabaseHelper.getInstance(this.appContext).removeTable(searchStartTask.callback.tableId);
        } catch (Throwable e) {
            Log.e("DatabaseSyncTask", "Failed to remove table", e);
        }
        // This is posted whether or not the removal threw, so the activity still refreshes after a
        // failure.
        searchStartTask.activity.handler.post(new ActivityRefreshTask(this));
    }
}
