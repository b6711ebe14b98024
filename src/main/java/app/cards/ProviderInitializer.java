/*
 * Static helpers: string joining, an index calculation, and copying one named cursor column into a
 * map.
 */
package app.cards;

import android.database.Cursor;

import java.util.HashMap;

/**
 * Small helpers for the cards and verse databases.
 */
public final class ProviderInitializer {
    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * Integer division truncates: v 7, step 3, offset 1 gives 2*2+1 = 5.
     */
    public static int scaledOffset(int v, int step, int offset) {
        return (v / step) * 2 + offset;
    }

    public static void putColumn(Cursor cursor, String name, HashMap dest, String key) {
        int idx = cursor.getColumnIndex(name);
        String value = cursor.getString(idx);
        dest.put(key, value);
    }

}
