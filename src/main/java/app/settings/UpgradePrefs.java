/*
 * Reads the Upgrade_Counter integer from the private AppPreferences file, returning 0 when it has
 * never been written.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpgradePrefs {

    public static int getUpgradeCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        return prefs.getInt("Upgrade_Counter", 0);
    }
}
