/*
 * Stores bookmarked page ids in a one-column SQLite table in the database bookmarkManager, at
 * schema version 1, and answers add, list and membership queries. Each public method opens its own
 * connection through the helper and closes it before returning, so calls never share an open
 * database. addBookmark calls isBookmarked first, which opens and closes a readable connection
 * before the writable one is taken.
 */
package app.settings3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookmarkDatabase extends SQLiteOpenHelper {
    public BookmarkDatabase(Context context) {
        super(context, "bookmarkManager", null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmarks(page_id INTEGER PRIMARY KEY)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS bookmarks");
        db.execSQL("CREATE TABLE bookmarks(page_id INTEGER PRIMARY KEY)");
    }

    public final void addBookmark(int pageId) {
        boolean isBookmarked = isBookmarked(pageId);
        // An id that is already present skips the insert. page_id is the primary key, so a second
        // row for the same id would be rejected anyway.
        if (isBookmarked) {
            return;
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("page_id", Integer.valueOf(pageId));
        writableDatabase.insert("bookmarks", null, contentValues);
        writableDatabase.close();
    }

    public final String[] getBookmarkedPageIds() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM bookmarks", null);
        // The array is sized from the row count. An empty table gives a zero-length array, because
        // moveToFirst returns false and the loop never runs.
        String[] pageIds = new String[cursor.getCount()];
        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                // Ids come back as decimal strings in cursor order; for example, stored rows 12
                // and 7 give "12" and "7".
                pageIds[i] = String.valueOf(cursor.getInt(cursor.getColumnIndex("page_id")));
                i++;
            } while (cursor.moveToNext());
        }
        System.out.println("SIZE >>>");
        System.out.println(pageIds.length);
        cursor.close();
        readableDatabase.close();
        return pageIds;
    }

    public final boolean isBookmarked(int pageId) {
        boolean bookmarked = false;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The page id is bound as a text parameter. The column has INTEGER affinity, so SQLite
        // converts the text to a number before comparing, and a match depends only on the numeric
        // value.
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM bookmarks WHERE page_id = ?", new String[]{String.valueOf(pageId)});
        if (cursor.getCount() > 0) {
            bookmarked = true;
        }
        cursor.close();
        readableDatabase.close();
        return bookmarked;
    }
}
