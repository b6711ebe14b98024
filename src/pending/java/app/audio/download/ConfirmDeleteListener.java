package app.audio.download;

import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.quran.ui.DatabaseHelper;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

/**
 * Removes the bookmark from the database first, then from the adapter's lists, and then refreshes
 * the list.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final BookmarkDeleteListener deleteListener;

    public ConfirmDeleteListener(BookmarkDeleteListener bookmarkDeleteListener) {
        this.deleteListener = bookmarkDeleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookmarkAdapter adapter = this.deleteListener.adapter;
        ArrayList<AyahBookmark> children = adapter.children;
        int childPosition = deleteListener.childPosition;
        String indexID = children.get(childPosition).indexID;
        new DatabaseHelper(adapter.context);
        adapter.database = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // indexID is bound as a parameter, so its content is never parsed as SQL.
        adapter.database.execSQL(
                "UPDATE tbl_quranText SET isBookMarked = '0' Where indexID = ?",
                new Object[] {indexID});
        adapter.database.close();
        ArrayList<VerseTexts> groups = adapter.groups;
        int groupPosition = deleteListener.groupPosition;
        // Removal is by int index. The group is dropped when its last bookmark goes, which shifts
        // later groups down by one until they are rebound.
        groups.get(groupPosition).ayahBookmarks.remove(childPosition);
        if (adapter.getChildrenCount(groupPosition) == 0) {
            adapter.groups.remove(groupPosition);
        }
        // The empty view is shown only when no groups remain.
        if (adapter.groups.size() == 0) {
            adapter.emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
