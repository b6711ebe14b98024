/*
 * Handles the Yes button of the delete confirmation. It deletes the bookmark chosen in the
 * page-jump dialog's bookmark picker from the bookmarks table, then reloads the bookmark list and
 * redraws the bookmark tab.
 */
package com.utils;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.PrintStream;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    /**
     * Held only to reach its dialog, whose picker, bookmark array and helper are used here.
     */
    public final DeleteBookmarkClickListener deleteListener;

    public ConfirmDeleteListener(DeleteBookmarkClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        PrintStream out = System.out;
        out.println("SSDASDAS " + this.deleteListener.dialog.bookmarkPicker.getValue());
        PageJumpDialog pageJumpDialog = this.deleteListener.dialog;
        SQLiteOpenHelper pagePicker = pageJumpDialog.bookmarkHelper;
        // The picker value is an index, not a page: with bookmarks {"5","12"} and value 1, page 12
        // is deleted.
        int pageId = Integer.parseInt(pageJumpDialog.bookmarkPages[pageJumpDialog.bookmarkPicker.getValue()]);
        SQLiteDatabase pick = pagePicker.getWritableDatabase();
        pick.delete("bookmarks", "page_id = ?", new String[]{String.valueOf(pageId)});
        pick.close();
        // Reloading before showTab(1) keeps the picker range matching the shorter list; an emptied
        // list shows the no-bookmark text.
        pageJumpDialog.bookmarkPages = pageJumpDialog.bookmarkHelper.getBookmarks();
        pageJumpDialog.showTab(1);
    }
}
