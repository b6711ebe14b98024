/*
 * Yes-button handler that removes a whole tasbih. It deletes the title row from tblTasbih, then
 * every saved data row with the same title id, then moves the selection to the first entry and
 * drops the pressed entry from the list.
 */
package app.tasbih;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import tasbih.ItemClickListener;

public final class DeleteTasbihListener implements DialogInterface.OnClickListener {
    public final TasbihLongClickListener listener;

    public DeleteTasbihListener(TasbihLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TasbihLongClickListener listener = this.listener;
        new ItemClickListener(listener.adapter.context);
        listener.adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null, 0);
        String deleteTitleSql = "Delete from tblTasbih  where tasbihTitleId = ?";
        listener.adapter.database.execSQL(deleteTitleSql, new Object[]{listener.adapter.items.get(listener.position).titleId});
        listener.adapter.database.close();
        // Each delete opens and closes its own connection to the same database file.
        listener.adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null, 0);
        String deleteDataSql = "Delete from tblTasbihData  where tasbihTitleId = ?";
        // The title id is read again from the same position; the list does not change until both
        // deletes are done.
        listener.adapter.database.execSQL(deleteDataSql, new Object[]{listener.adapter.items.get(listener.position).titleId});
        listener.adapter.database.close();
        // Removal is only offered for positions above 8, so index 0 is never the entry being
        // deleted. selectItem runs while the list still has its full length, so selectedPosition
        // still points at the same index.
        TasbihSelectAdapter.selectItem(listener.adapter, 0);
        listener.adapter.items.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
    }
}
