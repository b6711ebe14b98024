/*
 * Holds the 15-entry theme tables and decides which theme index is stored and which is drawn.
 * chooseTheme writes a picked index to PrayerSettings and sets or clears the streak-gift flag and
 * the trial position. resolveThemeIndex later reads PrayerSettings.themePos and lowers it to 0, a
 * VIP mapping or a fallback when access fails, and isThemeUnlocked answers the access question for
 * a single index. Access depends on the purchase flag, MyDayTracker streak gifts, the sign-in gift
 * and trial positions in the wallpaper_v2 preferences, and the wallpaper reward unlock.
 */
package app.settings3;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import app.account.AccountUtils;
import app.config.RemoteConfig;
import app.listeners.MyDayTracker;

import base.BaseActivity;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Settingview;

import common.GiftManager;

import zj.LivingWallpaperFlags;

/** Theme registry: indices, drawable/name tables, gift theme ids, and selection logic. */
public final class WallpaperThemes {

    // ── CHOOSE THEME ──
    /** Stores {@code pos} as the selected theme, updating the gift and trial flags. VIP themes 2–4 are ignored. */
    public static void chooseTheme(Context context, int pos) {
        // Indices outside 0..14 are dropped with no write.
        if (!isValidIndex(pos)) return;
        // VIP indices 2–4 are never stored through this method.
        if (pos >= 2 && pos <= 4) return;
        boolean isPremium = PrayerSettings.purchased;
        try {
            // The gift flag is set for a non-premium user with a streak gift picking a non-zero
            // theme, unless that theme is the current trial pick with the unlock active; example:
            // trial_pos 5, unlock active, pos 5 clears the gift flag instead.
            if (!isPremium && pos != 0 && MyDayTracker.hasStreakGift(context)
                    && (getTrialPos(context) != pos || !isWallpaperEnabled(context))) {
                try {
                    MyDayTracker.getPrefs(context).edit().putBoolean("gift_theme", true).apply();
                } catch (Throwable ignored) {}
            } else {
                MyDayTracker.clearGiftTheme(context);
            }
            // Picking a theme other than the trial one while the unlock is inactive ends the trial
            // by removing trial_pos.
            if (getTrialPos(context) != pos && !isWallpaperEnabled(context)) {
                context.getApplicationContext()
                        .getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE)
                        .edit()
                        .remove("trial_pos")
                        .apply();
            }
            PrayerSettings settings = PrayerSettings.getInstance(context);
            settings.putString("Themepos", "" + pos);
            settings.loadSettings();
            // Gift indices 11..14 become GiftManager ids 0..3; example: pos 13 applies gift 2.
            if (isGiftThemeIndex(pos)) {
                GiftManager.applyGift(context, pos - 11);
            }
        } catch (Throwable e) {
            // Writes made before the failure stay in place.
            Log.e("Wallpapers", "choose", e);
        }
    }

    // ── GIFT THEME CONSTANTS ──
    /** Gift theme indices map to GiftManager IDs. Returns true if index falls in the gift range. */
    public static boolean isGiftThemeIndex(int index) {
        return index >= 11 && index <= 14;
    }

    // ── RESOLVE THEME INDEX ──
    /**
     * Reads the current theme pos from PrayerSettings, validates VIP premium access
     * (for indices 2/3/4), and returns the theme index to actually render.
     *
     * If the user picked a gift theme but living wallpapers are switched off,
     * substitutes a safe fallback so the wallpaper still renders something visible.
     */
    public static int resolveThemeIndex(BaseActivity activity) {
        // Reads the static field as last loaded; it is not refreshed from storage here.
        int pos = PrayerSettings.themePos;
        boolean isPremium = PrayerSettings.purchased;

        // The order matters: the VIP check runs before the general access check. Example: pos 3
        // with checkPremium true gives premiumMapping[3] = 8 for a premium user and 0 otherwise;
        // with checkPremium false a non-premium user's pos 3 goes through the access checks below.
        if (!isValidIndex(pos)) {
            pos = 0;
        } else if (pos >= 2 && pos <= 4 && checkPremium()) {
            // VIP theme — only premium users get the mapped variant.
            pos = isPremium ? premiumMapping[pos] : 0;
        } else if (pos != 0 && !isPremium) {
            boolean accessGranted;
            boolean signInGiftUnlocked = false;
            try {
                if (AccountUtils.isAccountFeatureEnabled()) {
                    signInGiftUnlocked = activity.getApplicationContext().getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE)
                            .getInt("gift_signin_pos", -1) == pos;
                }
            } catch (Throwable ignored) {}
            // A matching sign-in gift grants access before streak, revocation or trial state is
            // looked at.
            if (signInGiftUnlocked) {
                accessGranted = true;
            }
            else {
                boolean streakGift = MyDayTracker.hasStreakGift(activity);
                boolean giftRevoked = false;
                try {
                    // Revoked means the my_day gift flag is still set while there is no purchase
                    // and no streak gift.
                    giftRevoked = activity.getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE).getBoolean("gift_theme", false)
                            && !PrayerSettings.purchased && !MyDayTracker.hasStreakGift(activity);
                } catch (Throwable ignored) {}
                // Otherwise access is refused only when pos is the trial pick, the unlock is
                // inactive and there is no streak gift; example: trial_pos 7, expired unlock, no
                // streak turns pos 7 into 0.
                if (giftRevoked) accessGranted = false;
                else accessGranted = getTrialPos(activity) != pos || isWallpaperEnabled(activity) || streakGift;
            }
            if (!accessGranted) pos = 0;
        }

        // Gift theme while living wallpapers are off — fall back to a safe local theme.
        if (isGiftThemeIndex(pos) && !LivingWallpaperFlags.isEnabled()) {
            // Runs after the access checks, premium users included; example: 12 becomes
            // fallbackThemes[1] = 7 and 13 becomes 0.
            pos = fallbackThemes[pos - 11];
        }

        return pos;
    }

    // ── MARK GIFT CLAIMED ──
    public static void markGiftClaimed(Context c) {
        // 13 lies in the gift range, so while living wallpapers are off resolveThemeIndex draws
        // fallback index 0 for it.
        try {
            // Commit, not apply: the write is persisted synchronously.
            c.getApplicationContext()
                    .getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("gift_signin_pos", 13)
                    .commit();
        } catch (Throwable e) {
            Log.e("Wallpapers", "gift", e);
        }
    }

    // ── IS THEME UNLOCKED ──
    /** True if the user can render index {@code idx} right now. */
    public static boolean isThemeUnlocked(Settingview act, int idx) {
        // Index 0 and a purchase unlock everything; a streak gift below likewise unlocks every
        // index.
        if (idx == 0 || PrayerSettings.purchased) return true;

        if (MyDayTracker.hasStreakGift(act)) return true;

        boolean signInGiftUnlocked = false;
        try {
            if (AccountUtils.isAccountFeatureEnabled()) {
                signInGiftUnlocked = act.getApplicationContext().getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE)
                        .getInt("gift_signin_pos", -1) == idx;
            }
        } catch (Throwable ignored) {}
        if (signInGiftUnlocked) return true;

        // The trial index counts only while the wallpaper unlock is active.
        if (getTrialPos(act) == idx && isWallpaperEnabled(act)) return true;
        return false;
    }

    // ── GET THEME NAME ──
    public static String getThemeName(Context c, int pos) {
        // Out-of-range positions show theme 0's name; a failed lookup gives an empty string.
        int idx = isValidIndex(pos) ? pos : 0;
        try { return c.getString(themeNames[idx]); } catch (Throwable e) { return ""; }
    }

    // ── WALLPAPER PAYWALL GATE ──
    private static final String WALLPAPER_TOKEN = "wallpaper";

    public static boolean isWallpaperEnabled(Context c) {
        // A null context counts as not unlocked.
        return c != null && RewardUnlocks.isUnlockActive(c, WALLPAPER_TOKEN);
    }

    /** Position currently on trial, or -1. */
    public static int getTrialPos(Context c) {
        // Returns -1 when no trial is stored or the preferences cannot be read.
        try {
            return c.getApplicationContext()
                    .getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE)
                    .getInt("trial_pos", -1);
        } catch (Throwable e) { return -1; }
    }

    // ── PREMIUM CHECK (cached for 30 s) ──

    public static volatile boolean premiumCached = true;
    public static volatile long lastPremiumCheck;

    /**
     * The result is cached for 30 s on elapsedRealtime, which wall-clock changes do not affect; a
     * lastPremiumCheck of 0 forces a first fetch. The value is the settings_v2 flag (true by
     * default or if reading it throws) combined with isPrayerEnabled, and any other failure yields
     * true.
     */
    public static boolean checkPremium() {
        long now = SystemClock.elapsedRealtime();
        if (lastPremiumCheck != 0 && (now - lastPremiumCheck) < 30_000) {
            return premiumCached;
        }
        try {
            boolean flag = true;
            try { flag = RemoteConfig.getBoolean("settings_v2", true); } catch (Exception ignored) {}
            premiumCached = flag && RemoteConfig.isPrayerEnabled();
        } catch (Throwable t) {
            premiumCached = true;
        }
        // The timestamp is updated on the failure path too, so a fallback value is also reused for
        // 30 s.
        lastPremiumCheck = now;
        return premiumCached;
    }

    public static boolean isValidIndex(int pos) {
        // 15 matches the length of every per-index table below.
        return pos >= 0 && pos < 15;
    }

    // ── CONSTANTS ──
    public static final int[] dynamicThemeIds = {11, 12, 13, 14};
    /**
     * Indexed by pos - 11 alongside dynamicThemeIds, so 11, 12, 13 and 14 fall back to 5, 7, 0 and
     * 10.
     */
    public static final int[] fallbackThemes = {5, 7, 0, 10};

    /**
     * Lists indices 0, 1 and 5–10, which leaves out both VIP 2–4 and gift 11–14.
     */
    public static final int[] validThemeIds = {0, 1, 5, 6, 7, 8, 9, 10};

    /**
     * Indexed by theme index; entries 11–14 reuse the drawables of indices 5, 7, 0 and 10, the
     * same indices fallbackThemes substitutes.
     */
    public static final int[] themeDrawables = {
            R.drawable.theme1, R.drawable.theme2,
            R.drawable.theme3, R.drawable.theme4, R.drawable.theme5,
            R.drawable.theme6, R.drawable.theme7, R.drawable.theme8, R.drawable.theme9,
            R.drawable.theme10, R.drawable.theme11, R.drawable.theme6,
            R.drawable.theme8, R.drawable.theme1, R.drawable.theme11
    };
    /**
     * Same per-index layout and reuse pattern as themeDrawables.
     */
    public static final int[] plusThemeDrawables = {
            R.drawable.plusetheme1, R.drawable.plusetheme2,
            R.drawable.plusetheme3, R.drawable.plusetheme4, R.drawable.plusetheme5,
            R.drawable.plusetheme6, R.drawable.plusetheme7, R.drawable.plusetheme8, R.drawable.plusetheme9,
            R.drawable.plusetheme10, R.drawable.plusetheme11, R.drawable.plusetheme6,
            R.drawable.plusetheme8, R.drawable.plusetheme1, R.drawable.plusetheme11
    };
    /**
     * Same per-index layout and reuse pattern as themeDrawables.
     */
    public static final int[] upsideThemeDrawables = {
            R.drawable.upsidetheme1, R.drawable.upsidetheme2,
            R.drawable.upsidetheme3, R.drawable.upsidetheme4, R.drawable.upsidetheme5,
            R.drawable.upsidetheme6, R.drawable.upsidetheme7, R.drawable.upsidetheme8, R.drawable.upsidetheme9,
            R.drawable.upsidetheme10, R.drawable.upsidetheme11, R.drawable.upsidetheme6,
            R.drawable.upsidetheme8, R.drawable.upsidetheme1, R.drawable.upsidetheme11
    };
    /**
     * Unlike the drawables, gift indices 11–14 each have their own name.
     */
    public static final int[] themeNames = {
            R.string.theme1, R.string.theme2,
            R.string.theme3, R.string.theme4, R.string.theme5,
            R.string.wp_fajr_horizon,
            R.string.wp_emerald_stars,
            R.string.wp_crescent_night,
            R.string.wp_andalus_arches,
            R.string.wp_ramadan_lanterns,
            R.string.wp_pearl_mihrab,
            R.string.wp_mountain_valley,
            R.string.wp_ocean,
            R.string.wp_desert_caravan,
            R.string.wp_snow_peaks
    };

    /**
     * One flag per index; true at 0, 5, 7, 8 and 11–14.
     */
    public static final boolean[] freeThemeFlags = {
            true, false, false, false,
            false, true, false, true,
            true, false, false, true,
            true, true, true
    };
    /**
     * Only positions 2–4 are read, giving 6, 8 and 10; the -1 entries at 0 and 1 are never used.
     */
    public static final int[] premiumMapping = {-1, -1, 6, 8, 10};
}
