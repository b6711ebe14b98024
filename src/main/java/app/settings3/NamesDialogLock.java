/*
 * Keeps a timed lock in shared preferences: lock() stores the current time, and isLocked() reports
 * true for one hour after it, or whenever the streak_gift unlock is active.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

public final class NamesDialogLock {
    public static boolean isLocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("allah_names_dialog_prefs", 0);
        if (RewardUnlocks.isUnlockActive(context, "streak_gift")) {
            return true;
        }
        long lockTime = prefs.getLong("dialog_lock_timestamp", 0L);
        if (lockTime == 0L) {
            return false;
        }
        // 3600000 ms is one hour. A stored time in the future gives a negative difference, so it
        // also reads as locked.
        return System.currentTimeMillis() - lockTime < 3600000L;
    }

    public static void lock(Context context) {
        context.getSharedPreferences("allah_names_dialog_prefs", 0)
            .edit()
            .putLong("dialog_lock_timestamp", System.currentTimeMillis())
            .apply();
    }
}
