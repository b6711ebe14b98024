/*
 * Time-limited feature unlocks, stored as wall-clock expiry times in milliseconds, one per key in
 * the "reward_unlocks" preferences. setUnlock overwrites an expiry, and extendUnlock only ever
 * moves it later. A key counts as unlocked while its expiry is after the current time. A live
 * "streak_gift" expiry also unlocks every key in UNLOCKABLE_KEYS. A missing or unreadable entry
 * reads as 0, which means locked.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

public final class RewardUnlocks {

    /** Keys that an active streak gift also unlocks. */
    public static final String[] UNLOCKABLE_KEYS =
            {"dua", "qibla_dial", "quran_theme", "quran_share_bg", "cards_bg"};

    public static void setUnlock(int minutes, Context context, String key) {
        try {
            long nowMs = System.currentTimeMillis();
            // Minutes are floored at 1; for example, 0 gives 60,000 ms. The long literal keeps the
            // product from overflowing an int.
            long expiresAt = nowMs + Math.max(1, minutes) * 60_000L;
            context.getApplicationContext()
                    .getSharedPreferences("reward_unlocks", Context.MODE_PRIVATE)
                    .edit()
                    .putLong(key, expiresAt)
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    public static void extendUnlock(int minutes, Context context, String key) {
        try {
            long nowMs = System.currentTimeMillis();
            long candidate = nowMs + Math.max(1, minutes) * 60_000L;
            SharedPreferences sharedPref = context.getApplicationContext()
                    .getSharedPreferences("reward_unlocks", Context.MODE_PRIVATE);
            long existing = sharedPref.getLong(key, 0L);
            // Never shortens an unlock; for example, 10 minutes remaining followed by a 5-minute
            // extension keeps the 10.
            if (candidate > existing) {
                sharedPref.edit().putLong(key, candidate).apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * True when the key's own expiry is in the future, or when the key is in UNLOCKABLE_KEYS and
     * the streak gift has not expired.
     */
    public static boolean isUnlockedOrStreak(Context context, String key) {
        long expiry = getUnlockExpiry(context, key);
        long streakExpiry = getUnlockExpiry(context, "streak_gift");
        long nowMs = System.currentTimeMillis();
        if (expiry > nowMs) return true;
        for (String k : UNLOCKABLE_KEYS) {
            if (k.equals(key) && streakExpiry > nowMs) return true;
        }
        return false;
    }

    /**
     * Checks only the key's own expiry and ignores the streak gift.
     */
    public static boolean isUnlockActive(Context context, String key) {
        return getUnlockExpiry(context, key) > System.currentTimeMillis();
    }

    public static long getUnlockExpiry(Context context, String key) {
        try {
            return context.getApplicationContext()
                    .getSharedPreferences("reward_unlocks", Context.MODE_PRIVATE)
                    .getLong(key, 0L);
        } catch (Throwable t) {
            // A read failure counts as locked.
            return 0L;
        }
    }
}
