/*
 * Stores the Tajweed on/off switch in the private "TajweedPreferences" file. Reads return off
 * until setTajweedOn has been called.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class PlaybackState {

    public final SharedPreferences prefs;

    public PlaybackState(Context context) {
        Context appContext = context;
        prefs = appContext.getSharedPreferences("TajweedPreferences", Context.MODE_PRIVATE);
    }

    public boolean isTajweedOn() {
        return prefs.getBoolean("isTajweedOn", false);
    }

    public void setTajweedOn(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isTajweedOn", enabled);
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // following isTajweedOn sees the new value.
        editor.apply();
    }
}
