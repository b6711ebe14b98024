package units;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The distance unit setting. The "miles" preference true means imperial units (miles), false
 * or missing means metric (kilometres); isImperial holds the value last read by refresh.
 */
public final class UnitsHelper {
    public static boolean isImperial;

    private static UnitsHelper instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    private UnitsHelper(Context context) {
        prefs = context.getSharedPreferences("unit_settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
        refresh();
    }

    /** Only the first call's context opens the file; later calls return the same helper. */
    public static UnitsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UnitsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void refresh() {
        isImperial = prefs.getBoolean("miles", false);
    }
}
