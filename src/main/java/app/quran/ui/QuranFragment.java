package app.quran.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;

/**
 * Quran list helpers shared by the reader's fragments.
 */
public final class QuranFragment {
    private QuranFragment() {
    }

    /**
     * The suras whose recitation is downloaded for the current reciter: those with a verse row
     * whose download flag column is "1". A missing column or table gives an empty set.
     */
    public static HashSet<String> getAvailableAyas(SQLiteDatabase database, String downloadFlagColumn) {
        HashSet<String> suras = new HashSet<String>();
        if (database == null || downloadFlagColumn == null || downloadFlagColumn.isEmpty()) return suras;
        Cursor cursor = null;
        try {
            // The column name comes from the reciter table, not from the user.
            cursor = database.rawQuery("SELECT DISTINCT sura FROM tbl_quranText WHERE \"" + downloadFlagColumn + "\" = ?",
                    new String[]{"1"});
            while (cursor.moveToNext()) {
                suras.add(cursor.getString(0));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return suras;
    }
}
