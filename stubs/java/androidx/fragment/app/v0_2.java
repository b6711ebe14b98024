// Stand-in for a small internal helper (in AndroidX Fragment's package) that the app's code calls by its obfuscated name.
package androidx.fragment.app;

import android.database.Cursor;
import java.util.Map;

public final class v0_2 {
    private v0_2() {}

    /** Puts the cursor's current value of the column into the map under the key. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void i(Cursor cursor, String column, Map map, String key) {
        map.put(key, cursor.getString(cursor.getColumnIndex(column)));
    }
}
