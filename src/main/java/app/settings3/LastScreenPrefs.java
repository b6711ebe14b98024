package app.settings3;

import android.content.Context;

/**
 * Reads which screen type the user last viewed.
 */
public final class LastScreenPrefs {

    /** The SharedPreferences file holding the last-used-screen type. */
    private static final String PREFS_NAME = "LastScreenPreference";

    /**
     * Reads the last-used screen type, or 0 when nothing has been saved yet.
     */
    public static int getLastScreenType(Context context) {
        // A missing key reads as 0, the same as a saved type 0.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("type_last", 0);
    }
}
