/*
 * Positive-button handler of the remove-tag confirmation dialog. It first untags one aya in the
 * database, then drops that aya from the adapter's in-memory list. It reaches the TagAdapter and
 * the group and child positions through the RemoveTagListener that built the dialog. Those
 * positions are the ones captured when the row was last bound.
 */
package app.quran.ui2;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import quran.QuranDatabaseHelper;

public final class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    /**
     * Source of the adapter and both positions; this handler keeps no state of its own.
     */
    public final RemoveTagListener removeTagListener;

    public ConfirmRemoveListener(final RemoveTagListener removeTagListener) {
        this.removeTagListener = removeTagListener;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // delete action...
        final String indexid = removeTagListener.adapter.groups.get(removeTagListener.groupPosition).ayas.get(removeTagListener.childPosition).ayaId;
        Log.e("INdexId==))", indexid);
        new QuranDatabaseHelper(removeTagListener.adapter.context);
        final String dbpath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
        // The two statements each open and close the adapter's shared database field. The first
        // clears isTagged in tbl_quranText, and the second deletes the row in tbl_taggedVerse.
        removeTagListener.adapter.database = SQLiteDatabase.openDatabase(dbpath, null,
                SQLiteDatabase.OPEN_READWRITE);

        final String dbQuery = "UPDATE tbl_quranText SET isTagged = '0' Where indexID = ?";
        removeTagListener.adapter.database.execSQL(dbQuery, new Object[]{indexid});
        removeTagListener.adapter.database.close();

        new QuranDatabaseHelper(removeTagListener.adapter.context);
        final String dbpath1 = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
        removeTagListener.adapter.database = SQLiteDatabase.openDatabase(dbpath1, null,
                SQLiteDatabase.OPEN_READWRITE);

        final String dbQuery1 = "Delete from tbl_taggedVerse Where indexID = ?";
        removeTagListener.adapter.database.execSQL(dbQuery1, new Object[]{indexid});
        removeTagListener.adapter.database.close();

        // remove(int) removes by index. A group whose ayas become empty is removed from the list.
        removeTagListener.adapter.groups.get(removeTagListener.groupPosition).ayas.remove(removeTagListener.childPosition);
        // Example: a group holding one aya loses it and is removed. If it was the last group, the
        // empty view becomes visible.
        if (removeTagListener.adapter.groups.get(removeTagListener.groupPosition).ayas.isEmpty())
            removeTagListener.adapter.groups.remove(removeTagListener.groupPosition);
        if (removeTagListener.adapter.groups.size() == 0)
            removeTagListener.adapter.emptyView.setVisibility(View.VISIBLE);
        else
            removeTagListener.adapter.emptyView.setVisibility(View.GONE);

        removeTagListener.adapter.notifyDataSetChanged();
    }
}
