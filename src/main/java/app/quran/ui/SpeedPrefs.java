/*
 * Holds a static table of seven playback speeds with labels. It also reads and writes the chosen
 * index in shared preferences, and shifts an older stored index once on first read.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpeedPrefs {
    public static final float[] speeds = {1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 0.5f, 0.75f};
    public static final String[] speedLabels = {"1.0×", "1.25×", "1.5×", "1.75×", "2.0×", "0.5×", "0.75×"};
    /**
     * Indices of speeds in ascending order: 0.5, 0.75, 1.0, then 1.25 through 2.0.
     */
    public static final int[] speedOrder = {5, 6, 0, 1, 2, 3, 4};

    public static int getSpeedIndex(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("quran_speed", Context.MODE_PRIVATE);
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
            int index = sharedPreferences2.getInt("currentIndex", 0);
            // Until the quran_speed flag is set, the stored index is moved down one (0 stays 0)
            // and written back, so a stored 3 becomes 2. Setting the flag keeps this to a single
            // run.
            if (!sharedPreferences.getBoolean("off_by_one_fixed", false)) {
                index = index > 0 ? index - 1 : 0;
                SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
                edit.putInt("currentIndex", index);
                edit.apply();
                sharedPreferences.edit().putBoolean("off_by_one_fixed", true).apply();
            }
            // Out-of-range values, a null context and any thrown error all give index 0.
            if (index >= 0) {
                if (index < 7) {
                    return index;
                }
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static void setSpeedIndex(Context context, int index) {
        if (context == null || index < 0 || index >= 7) {
            return;
        }
        try {
            // Setting the flag here stops a later read from shifting an index saved by this
            // method.
            context.getApplicationContext().getSharedPreferences("quran_speed", Context.MODE_PRIVATE).edit().putBoolean("off_by_one_fixed", true).apply();
            SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
            edit.putInt("currentIndex", index);
            edit.apply();
        } catch (Throwable ignored) {
        }
    }
}
