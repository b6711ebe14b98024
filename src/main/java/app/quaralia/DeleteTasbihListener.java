/*
 * Runs when the user confirms a tasbih delete. It removes every tblTasbih and tblTasbihData row
 * with the entry's title id in one transaction, drops the entry from the adapter's list, then
 * resets the selection to the first remaining row. It uses the adapter's shared database field and
 * closes it through the adapter.
 */
package app.quaralia;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.storage.TasbihDatabase;
import app.tasbihdata.TasbihEntry;

import com.Lansalor.Activityy.Tasbih;

/**
 * Delete-confirmation listener: removes the tasbih row
 * then its child counters, both scoped by tasbihTitleId.
 */
public final class DeleteTasbihListener implements DialogInterface.OnClickListener {
    public final TasbihListAdapter adapter;
    public final int position;

    public DeleteTasbihListener(TasbihListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Tasbih ctx = adapter.activity;
        // The list can change between the long-press and the click, so a stale position returns
        // without deleting anything.
        if (adapter.tasbihList == null || position < 0 || position >= adapter.tasbihList.size()) {
            return;
        }

        TasbihEntry toDelete = adapter.tasbihList.get(position);
        new TasbihDatabase(ctx);

        try {
            adapter.database = SQLiteDatabase.openDatabase(TasbihDatabase.databasePath(ctx), null, SQLiteDatabase.OPEN_READWRITE);
            // Both deletes share one transaction: if either throws, endTransaction runs without
            // setTransactionSuccessful and neither delete is kept.
            adapter.database.beginTransaction();
            try {
                // Delete from both tables explicitly
                adapter.database.delete("tblTasbih", "tasbihTitleId = ?", new String[]{toDelete.titleId});
                adapter.database.delete("tblTasbihData", "tasbihTitleId = ?", new String[]{toDelete.titleId});
                adapter.database.setTransactionSuccessful();
            } finally {
                adapter.database.endTransaction();
            }
        } finally {
            // Closing through the adapter also sets its database field to null, and this runs even
            // when a delete throws.
            adapter.closeDatabase();
        }

        // Removing the entry shifts later positions down, so the old selection index can no longer
        // be relied on.
        adapter.tasbihList.remove(position);
        if (!adapter.tasbihList.isEmpty()) {
            adapter.selected = 0;
            // selectTasbih(0) marks the new first row, writes that mark to the database and
            // preferences, and redraws.
            adapter.selectTasbih(0);
        } else {
            adapter.selected = 0;
            // With nothing left to select, only a redraw is needed.
            adapter.notifyDataSetChanged();
        }
    }
}
