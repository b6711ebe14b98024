package com.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/**
 * Asks for confirmation before deleting the bookmark selected in the host's picker.
 */
public final class BookmarkDeleteClickListener implements View.OnClickListener {
    public final JumpToPageDialog host;

    public BookmarkDeleteClickListener(JumpToPageDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(host.context)
                .setTitle("")
                .setMessage(host.getResources().getString(R.string.dyou_delete_Bookmark))
                .setPositiveButton(host.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("SSDASDAS " + host.bookMarkPicker.getValue());
                SQLiteOpenHelper bookmarkHelper = host.bookmarkStore;
                // The picker value indexes bookMarks, which holds page numbers as strings. The
                // row is deleted by page_id, with the number bound as an argument.
                int bookmarkKey = Integer.parseInt(host.bookMarks[host.bookMarkPicker.getValue()]);
                SQLiteDatabase db = bookmarkHelper.getWritableDatabase();
                String where = "page_id = ?";
                String whereArgs = String.valueOf(bookmarkKey);

                db.delete("bookmarks", where, new String[]{whereArgs});
                db.close();
                // After the delete, the list is reloaded from the database and switchTab(1)
                // redraws the picker.
                host.bookMarks = host.bookmarkStore.getBookmarkedPageIds();
                host.switchTab(1);
            }
        }).setNegativeButton(host.getResources().getString(R.string.no), new DismissClickListener())
                .show();
    }
}
