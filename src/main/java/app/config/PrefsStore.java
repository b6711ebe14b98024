/*
 * Lazily created shared wrapper around the private "islmc_app" preferences file, storing each
 * value as a string under its ApiKeyNames constant name.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public SharedPreferences prefs;

    public static PrefsStore instance;

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            PrefsStore store = new PrefsStore();
            store.prefs = null;
            store.prefs = context.getSharedPreferences("islmc_app", Context.MODE_PRIVATE);
            instance = store;
        }
        return instance;
    }

    public static String getValue(Context context, ApiKeyNames keyName) {
        instance = getInstance(context);
        // Returns null when the key has never been set.
        return instance.prefs.getString(keyName.name(), null);
    }

    public static void setValue(Context context, ApiKeyNames keyName, String value) {
        instance = getInstance(context);
        // apply updates memory at once and disk in the background, so a following getValue already
        // sees the new value.
        instance.prefs.edit().putString(keyName.name(), value).apply();
    }
}
