/*
 * Yes-button handler for the saved-entry removal dialog. It deletes the long-pressed record from
 * the tasbih data table by its record id, then removes that entry from the adapter's list and
 * invalidates the list view.
 */
package app.tasbih;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import tasbih.ItemClickListener;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final SavedTasbihLongClickListener listener;

    public ConfirmDeleteListener(SavedTasbihLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SavedTasbihLongClickListener listener = this.listener;
        new ItemClickListener(listener.adapter.context);
        listener.adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null, 0);
        String sql = "Delete from tblTasbihData  where tId = ?";
        // The record id is read before the list entry is removed below, so the position still
        // points at the pressed row.
        listener.adapter.database.execSQL(sql, new Object[]{listener.adapter.items.get(listener.position).recordId});
        listener.adapter.database.close();
        // Removing by index shifts every later entry down by one.
        listener.adapter.items.remove(listener.position);
        listener.adapter.notifyDataSetInvalidated();
    }
}
