/*
 * Persists one tajweed on/off flag under the key isTajweedOn in the app-private SharedPreferences
 * file TajweedPreferences. Reads return false until a value is stored. Writes use apply, which
 * updates the in-memory value at once and saves to disk in the background.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

public final class TajweedPreferences {

    public final SharedPreferences prefs;

    public TajweedPreferences(Context context) {
        prefs = context.getSharedPreferences("TajweedPreferences", Context.MODE_PRIVATE);
    }

    public void setTajweedOn(boolean isOn) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isTajweedOn", isOn);

        editor.apply();
    }

    public boolean isTajweedOn() {
        return prefs.getBoolean("isTajweedOn", false);
    }

}
