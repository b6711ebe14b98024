/*
 * After the user confirms, sets isBookMarked to '0' for the chosen aya in the Quran SQLite
 * database. It then removes the aya from the adapter's in-memory groups, drops the group if it is
 * now empty, switches the empty view and refreshes the list.
 */
package app.quran.ui2;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import quran.QuranDatabaseHelper;

public final class RemoveBookmarkConfirmListener implements DialogInterface.OnClickListener {
    public final RemoveBookmarkClickListener clickListener;

    public RemoveBookmarkConfirmListener(RemoveBookmarkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RemoveBookmarkClickListener listener = this.clickListener;
        SuraAdapter suraAdapter = listener.adapter;
        // The aya id must be read before the in-memory removal below, since that removal shifts
        // later positions.
        String indexId = suraAdapter.groups.get(listener.groupPosition).ayas.get(listener.childPosition).ayaId;
        new QuranDatabaseHelper(suraAdapter.context);
        suraAdapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        // The aya id is passed as a bound argument instead of being joined into the SQL text.
        suraAdapter.database.execSQL("UPDATE tbl_quranText SET isBookMarked = '0' Where indexID = ?", new Object[]{indexId});
        suraAdapter.database.close();
        listener.adapter.groups.get(listener.groupPosition).ayas.remove(listener.childPosition);
        // Counted after the removal: a group that held one bookmark now has zero children and is
        // removed as a whole.
        if (listener.adapter.getChildrenCount(listener.groupPosition) == 0) {
            listener.adapter.groups.remove(listener.groupPosition);
        }
        // The empty view shows only once the last group is gone; any remaining group hides it.
        if (listener.adapter.groups.size() == 0) {
            listener.adapter.emptyView.setVisibility(View.VISIBLE);
        } else {
            listener.adapter.emptyView.setVisibility(View.GONE);
        }
        // Runs after all list changes so the list redraws once with its final positions.
        listener.adapter.notifyDataSetChanged();
    }
}
