/*
 * Holds one of three sources, chosen by the constructor used: a BookmarkDeleteListener, a
 * DeleteClickListener, or a TagAdapter with two positions. The dialog callback dispatches on which
 * reference is non-null. A DeleteClickListener with a languageAdapter leads to removeTranslation,
 * one without leads to removeNote, and anything else takes the bookmark path. The view callback
 * shows the tag-removal dialog instead.
 */
package app.audio.download;

import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.quran.ui.DatabaseHelper;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

/**
 * Removes the bookmark from the database first, then from the adapter's lists, and then refreshes
 * the list.
 * Built from a note's DeleteClickListener it clears the note; from a translation's, it drops the
 * translation's table. Built from a TagAdapter it is the delete button's handler, asking for
 * confirmation before removing the tagged verse.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Exactly one of deleteListener, deleteClickListener and adapter is non-null, depending on the
     * constructor. Both positions stay -1 unless the object was built from a TagAdapter.
     */
    public final BookmarkDeleteListener deleteListener;
    public final DeleteClickListener deleteClickListener;
    public final TagAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public ConfirmDeleteListener(BookmarkDeleteListener bookmarkDeleteListener) {
        this.deleteListener = bookmarkDeleteListener;
        this.deleteClickListener = null;
        this.adapter = null;
        this.groupPosition = -1;
        this.childPosition = -1;
    }

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = null;
        this.deleteClickListener = deleteClickListener;
        this.adapter = null;
        this.groupPosition = -1;
        this.childPosition = -1;
    }

    public ConfirmDeleteListener(TagAdapter adapter, int groupPosition, int childPosition) {
        this.deleteListener = null;
        this.deleteClickListener = null;
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.deleteClickListener != null) {
            if (this.deleteClickListener.languageAdapter != null) {
                removeTranslation();
            } else {
                removeNote();
            }
            return;
        }
        // Bookmark path: the adapter and both positions come from the BookmarkDeleteListener that
        // opened the dialog.
        BookmarkAdapter adapter = this.deleteListener.adapter;
        // This is whichever list getChild or getChildrenCount last stored on the adapter.
        ArrayList<AyahBookmark> children = adapter.children;
        int childPosition = deleteListener.childPosition;
        String indexID = children.get(childPosition).indexID;
        new DatabaseHelper(adapter.context);
        adapter.database = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // indexID is passed as a bound argument, not concatenated into the SQL text.
        adapter.database.execSQL(
                "UPDATE tbl_quranText SET isBookMarked = '0' Where indexID = ?",
                new Object[] {indexID});
        // The lists change only after the update returns, so if execSQL throws, the on-screen rows
        // stay as they were.
        adapter.database.close();
        ArrayList<VerseTexts> groups = adapter.groups;
        int groupPosition = deleteListener.groupPosition;
        // Removing a group's last bookmark removes the group too, and every later group position
        // shifts down by one.
        groups.get(groupPosition).bookmarks.remove(childPosition);
        if (adapter.getChildrenCount(groupPosition) == 0) {
            adapter.groups.remove(groupPosition);
        }
        if (adapter.groups.size() == 0) {
            adapter.emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.emptyView.setVisibility(View.GONE);
        }
        // Rebinding the rows gives every delete handler the shifted positions.
        adapter.notifyDataSetChanged();
    }

    /**
     * Follows the same order as the bookmark path, but blanks Notes and sets isNote to "0" for the
     * row's indexId before pruning the lists.
     */
    private void removeNote() {
        String[] whereArgs = new String[1];
        whereArgs[0] = this.deleteClickListener.adapter.groups.get(this.deleteClickListener.groupPosition).bookmarks.get(this.deleteClickListener.childPosition).indexId;
        new DatabaseHelper(this.deleteClickListener.adapter.context);
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        this.deleteClickListener.adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        ContentValues contentValues = new ContentValues();
        contentValues.put("Notes", "");
        contentValues.put("isNote", "0");
        this.deleteClickListener.adapter.database.update("tbl_quranText", contentValues, "indexID = ?", whereArgs);
        this.deleteClickListener.adapter.database.close();
        this.deleteClickListener.adapter.groups.get(this.deleteClickListener.groupPosition).bookmarks.remove(this.deleteClickListener.childPosition);
        if (this.deleteClickListener.adapter.getChildrenCount(this.deleteClickListener.groupPosition) == 0) {
            this.deleteClickListener.adapter.groups.remove(this.deleteClickListener.groupPosition);
        }
        if (this.deleteClickListener.adapter.groups.size() == 0) {
            this.deleteClickListener.adapter.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.deleteClickListener.adapter.emptyView.setVisibility(View.GONE);
        }
        this.deleteClickListener.adapter.notifyDataSetChanged();
    }

    /**
     * Drops the translation's table through DatabaseHelper.removeTable. It then marks the
     * in-memory entry as not downloaded and not selected, so the list redraws it without removing
     * any item.
     */
    private void removeTranslation() {
        DeleteClickListener clickListener = this.deleteClickListener;
        new DatabaseHelper(clickListener.languageAdapter.activity).removeTable(clickListener.languageAdapter.languages.get(clickListener.position).tableId);

        clickListener.languageAdapter.languages.get(clickListener.position).isDownloaded = "0";
        clickListener.languageAdapter.languages.get(clickListener.position).selected = false;

        // updateLanguageSelection runs only when the adapter has an activity.
        if (clickListener.languageAdapter.activity != null)
            clickListener.languageAdapter.activity.updateLanguageSelection();

        clickListener.languageAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View view) {
        // Tag path: pressing yes hands this object, with its stored group and child positions, to
        // DeleteTagListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setMessage(this.adapter.context.getResources().getString(R.string.removetagalert));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes, new DeleteTagListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
