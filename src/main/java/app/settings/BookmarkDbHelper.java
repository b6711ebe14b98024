/*
 * Stores bookmarked page ids in a local SQLite database with one table whose page_id column is the
 * primary key. Each method opens its own database handle and closes it before returning, and
 * addBookmark calls isBookmarked first so a page is inserted at most once.
 */
package app.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookmarkDbHelper extends SQLiteOpenHelper {
   public BookmarkDbHelper(Context context) {
      super(context, "bookmarkManager", null, 1);
   }

   /**
    * Returns every stored page id as a string in the order the query yields rows; an empty table
    * gives a zero-length array because the array is sized from the cursor count.
    */
   public final String[] getBookmarks() {
      SQLiteDatabase database = this.getReadableDatabase();
      Cursor cursor = database.rawQuery("SELECT * FROM bookmarks", (String[])null);
      int count = cursor.getCount();
      String[] pageIds = new String[count];
      if(cursor.moveToFirst()) {
         int index = 0;

         do {
            pageIds[index] = String.valueOf(cursor.getInt(cursor.getColumnIndex("page_id")));
            ++index;
         } while(cursor.moveToNext());
      }

      System.out.println("SIZE >>>");
      System.out.println(count);
      cursor.close();
      database.close();
      return pageIds;
   }

   public final boolean isBookmarked(int pageId) {
      SQLiteDatabase database = this.getReadableDatabase();
      Cursor cursor = database.rawQuery("SELECT * FROM bookmarks WHERE page_id = ?", new String[]{String.valueOf(pageId)});
      boolean found;
      if(cursor.getCount() > 0) {
         found = true;
      } else {
         found = false;
      }

      cursor.close();
      database.close();
      return found;
   }

   /**
    * Skips the insert when the page is already stored, so repeated calls are harmless;
    * isBookmarked closes its handle before the writable one is opened.
    */
   public final void addBookmark(int pageId) {
      if(!this.isBookmarked(pageId)) {
         SQLiteDatabase database = this.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put("page_id", Integer.valueOf(pageId));
         database.insert("bookmarks", (String)null, values);
         database.close();
      }

   }

   @Override
   public final void onCreate(SQLiteDatabase database) {
      database.execSQL("CREATE TABLE bookmarks(page_id INTEGER PRIMARY KEY)");
   }

   /**
    * Any version change drops the table and recreates it empty, so stored bookmarks are lost.
    */
   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      database.execSQL("DROP TABLE IF EXISTS bookmarks");
      database.execSQL("CREATE TABLE bookmarks(page_id INTEGER PRIMARY KEY)");
   }
}
