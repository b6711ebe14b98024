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
        new AlertDialog.Builder(host.hostContext)
                .setTitle("")
                .setMessage(host.resources().getString(R.string.dyou_delete_Bookmark))
                .setPositiveButton(host.resources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("SSDASDAS " + host.bookmarkPicker.getValue());
                SQLiteOpenHelper bookmarkHelper = host.bookmarkDb;
                // The picker value indexes bookmarkPages, which holds page numbers as strings. The
                // row is deleted by page_id, with the number bound as an argument.
                int bookmarkKey = Integer.parseInt(host.bookmarkPages[host.bookmarkPicker.getValue()]);
                SQLiteDatabase db = bookmarkHelper.getWritableDatabase();
                String where = "page_id = ?";
                String whereArgs = String.valueOf(bookmarkKey);

                db.delete("bookmarks", where, new String[]{whereArgs});
                db.close();
                // After the delete, the list is reloaded from the database and updateView(1)
                // redraws the picker.
                host.bookmarkPages = host.bookmarkDb.getBookmarkPages();
                host.updateView(1);
            }
        }).setNegativeButton(host.resources().getString(R.string.no), new DismissClickListener())
                .show();
    }
}
