/*
 * Confirm handler that deletes one dua. It takes the id of the item at its position and reuses the
 * shared DuaDatabase.database connection, or opens the database file when that connection is null
 * or closed. It then runs a parameterized DELETE on tbl_duaprayer and closes the connection. On
 * any exception it tries to close, logs the error, and leaves the list unchanged.
 */
package app.dua2;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.homebox.DuaDatabase;

public final class DeleteDuaConfirmListener implements DialogInterface.OnClickListener {
    public final int position;
    public final DuaAdapter adapter;

    public DeleteDuaConfirmListener(DuaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String duaId = adapter.items.get(position).id;
        try {
            SQLiteDatabase database = DuaDatabase.database;
            if (database == null || !database.isOpen()) {
                DuaDatabase.database = SQLiteDatabase.openDatabase(
                        "/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite", null, 0);
            }
            DuaDatabase.database.execSQL("Delete from tbl_duaprayer where id=?", new Object[]{duaId});
            // The connection is closed after every delete, so the next delete takes the reopen
            // branch above.
            DuaDatabase.database.close();
        } catch (Exception e) {
            try {
                DuaDatabase.database.close();
            } catch (Exception closeError) {
            }
            e.printStackTrace();
            return;
        }
        // The row leaves the list only after the SQL delete succeeded.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
