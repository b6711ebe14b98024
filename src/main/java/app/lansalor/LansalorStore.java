/*
 * Stores per-item counts, round counts and a small set-step state in one private SharedPreferences
 * file, and resets the daily values when the date changes. Every getter and saver calls
 * resetIfNewDay first, so a value from an earlier day is never read or added to. Counts are kept
 * under prefixed keys so the reset can find them by prefix.
 */
package app.lansalor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LansalorStore {
    static final String FILE_NAME = "lansalor_v2";
    private static final String COUNT_PREFIX = "p_";
    private static final String ROUND_PREFIX = "r_";
    private static final String KEY_DAY = "day";
    private static final String KEY_SET_STEP = "set_step";
    private static final String KEY_SET_ON = "set_on";

    public static SharedPreferences getPrefs(@NonNull final Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getCount(@NonNull final Context context, @NonNull final String itemId) {
        resetIfNewDay(context);
        // Negative stored values read back as 0.
        return Math.max(0, getPrefs(context).getInt(COUNT_PREFIX + itemId, 0));
    }

    public static int getRoundCount(@NonNull final Activity activity, @NonNull final String itemId) {
        resetIfNewDay(activity);
        return Math.max(0, getPrefs(activity).getInt(ROUND_PREFIX + itemId, 0));
    }

    /**
     * Both counts are written in one apply, so they change together. Negatives are stored as 0.
     */
    public static void saveCounts(final int count, final int roundCount, @NonNull final Context context, @NonNull final String itemId) {
        resetIfNewDay(context);
        getPrefs(context)
            .edit()
            .putInt(COUNT_PREFIX + itemId, Math.max(0, count))
            .putInt(ROUND_PREFIX + itemId, Math.max(0, roundCount))
            .apply();
    }

    public static int getSetStep(@NonNull final Context context) {
        resetIfNewDay(context);
        // The step is clamped to 0..2 on both read and write.
        return Math.max(0, Math.min(2, getPrefs(context).getInt(KEY_SET_STEP, 0)));
    }

    public static void saveSetState(final int step, @NonNull final Context context, final boolean enabled) {
        resetIfNewDay(context);
        getPrefs(context)
            .edit()
            .putBoolean(KEY_SET_ON, enabled)
            .putInt(KEY_SET_STEP, Math.max(0, Math.min(2, step)))
            .apply();
    }

    // Clears all per-item counts once the calendar day has changed.
    public static void resetIfNewDay(@NonNull final Context context) {
        // Any failure is swallowed, and stored values stay as they were for this call.
        try {
            final SharedPreferences prefs = getPrefs(context);
            // The day string uses the device's default time zone, so the reset follows local
            // midnight. On first run no day is stored, so the reset runs once and records today.
            final String day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
            if (!day.equals(prefs.getString(KEY_DAY, null))) {
                final SharedPreferences.Editor editor = prefs.edit();
                for (final String key : prefs.getAll().keySet()) {
                    if (key.startsWith(COUNT_PREFIX) || key.startsWith(ROUND_PREFIX)) {
                        editor.remove(key);
                    }
                }
                // The set step goes back to 0, while the set_on flag is kept.
                editor.putInt(KEY_SET_STEP, 0);
                editor.putString(KEY_DAY, day);
                editor.apply();
            }
        } catch (final Throwable ignored) {
        }
    }
}
