package app.duaprefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The dua screens' preferences; the splash points prefs at its own file after init. */
public final class DuaSettings {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("dua_settings", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }
}
