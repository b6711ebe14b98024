/*
 * Finds the first ayah printed on a page and stores it as the last read position. It queries the
 * glyphs table of ayahinfo.db read-only and passes a pair that LastRead accepts to LastRead.save.
 * A missing database, an empty page, a rejected pair or a query error saves nothing.
 */
package app.quran.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public final class LastReadLookup implements Runnable {
   public final Context context;
   public final int page;

   public LastReadLookup(Context context, int page) {
      this.context = context;
      this.page = page;
   }

   @Override
   public final void run() {
      int page = this.page;
      Context context = this.context;
      // The fixed path that the page view copies ayahinfo.db to.
      File databasePath = new File("/data/data/com.SydaTro.IslamicCalFree/databases/ayahinfo.db");
      int[] firstAyah = null;
      if(databasePath.exists()) {
         SQLiteDatabase database = null;
         Cursor cursor = null;
         try {
            // Flag 1 is OPEN_READONLY.
            database = SQLiteDatabase.openDatabase(databasePath.getPath(), null, 1);
            // The filter skips rows whose ayah number is 0 or less. The ordering picks the lowest
            // sura, then the lowest ayah, so rows (2,7) and (2,5) yield sura 2 ayah 5.
            cursor = database.rawQuery("SELECT sura_number, ayah_number FROM glyphs WHERE page_number = ? AND ayah_number > 0 ORDER BY sura_number, ayah_number LIMIT 1", new String[]{String.valueOf(page)});
            if(cursor.moveToFirst()) {
               int sura = cursor.getInt(0);
               int ayah = cursor.getInt(1);
               if(LastRead.isValidAyah(sura, ayah)) {
                  firstAyah = new int[]{sura, ayah};
               }
            }
         } catch (Exception e) {
            Log.e("LastRead", "page lookup failed", e);
         } finally {
            if(cursor != null) {
               cursor.close();
            }

            if(database != null) {
               database.close();
            }
         }
      }

      if(firstAyah != null) {
         LastRead.save(context, firstAyah[0], firstAyah[1]);
      }
   }
}
