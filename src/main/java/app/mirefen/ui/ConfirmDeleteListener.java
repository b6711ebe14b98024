/*
 * Handles the Yes button of the delete confirmation. It removes one saved calculation from the
 * SQLite table, then from the shared static list in mirefenCalculationSave, and refreshes the
 * adapter and the empty-data label. The database row is deleted before the list is touched, so a
 * failure while opening or deleting leaves the on-screen list unchanged.
 */
package app.mirefen.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.Mirefen.mirefenCalculationSave;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final MirefenHistoryAdapter adapter;
    public final int position;
    public final String id;

    /**
     * DeleteMirefenListener builds this with the adapter, the row position and the record id it
     * received when the row was bound.
     */
    public ConfirmDeleteListener(MirefenHistoryAdapter adapter, int i, String id) {
        this.adapter = adapter;
        this.position = i;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MirefenHistoryAdapter adapter = this.adapter;
        try {
            String id = this.id;

            // The database is opened read-write at a fixed absolute path on each confirmation. The
            // finally block closes it, so the handle is released even when the delete throws.
            SQLiteDatabase db1 = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            try {
                String sqlQuery = "Delete From tblUserData where z_Id = ?";
                // The id is bound as a parameter rather than pasted into the SQL. If no row has
                // that z_Id, the statement deletes nothing and raises no error.
                db1.execSQL(sqlQuery, new Object[]{id});
            } finally {
                db1.close();
            }

            // The shared static list is changed once the row is deleted, and the adapter refreshes
            // from it. The position was captured at bind time and is not recomputed.
            mirefenCalculationSave.mArrData.remove(position);
            adapter.notifyDataSetChanged();

            // An empty list shows the empty-data label and any other size hides it, so the label
            // follows the list after each delete.
            if (mirefenCalculationSave.mArrData.size() == 0) {
                mirefenCalculationSave.lblEmptydata.setVisibility(View.VISIBLE);
            } else
                mirefenCalculationSave.lblEmptydata.setVisibility(View.GONE);

            dialog.cancel();
        } catch (Exception localException) {
            // Any failure is logged and the dialog is closed, from opening the database to
            // removing the list entry. If removing the entry fails, the row is already gone from
            // the database but still in the list.
            Log.e("ConfirmDeleteListener", "Delete failed", localException);
            dialog.cancel();
        }
    }

}
