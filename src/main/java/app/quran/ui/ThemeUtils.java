/*
 * Stores and resolves the Quran reader's theme and layout choices in the "IslamicProQuran" shared
 * preferences and maps a resolved theme to fixed ARGB colours. Themes are stored as strings: 0
 * light, 1 sepia, 2 dark, 3 follow the system. The last light or sepia choice is also kept as the
 * day theme, and the boolean "ismoon" records whether the choice resolved to dark. Readers fall
 * back to defaults on a null context, unparsable text or any throwable, so getThemeMode only
 * yields 0 to 2 for the colour lookups. Layouts 1 and 2 need a purchase or a reward unlock.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.config.RemoteConfig;
import app.settings3.PrayerSettings;
import app.settings3.RewardUnlocks;
import app.settings3.ThemeHelper;

public final class ThemeUtils {

    public static final String QURAN_THEME_KEY = "quran_theme";
    public static final String QURAN_THEME_DAY_KEY = "quran_theme_day";
    public static final String QURAN_LAYOUT_KEY = "quran_layout";
    public static final int THEME_LIGHT = 0;
    public static final int THEME_SEPIA = 1;
    public static final int THEME_DARK  = 2;
    public static final int THEME_SYSTEM = 3;

    private static final String READER_V2_FLAG = "quran_reader_v2";
    private static final String THEME_REWARD_ID = "quran_theme";

    /**
     * The remote flag defaults to true, and a failure reading remote config also reports the
     * reader as enabled.
     */
    public static boolean isReaderV2Enabled() {
        try {
            return RemoteConfig.getBoolean(READER_V2_FLAG, true);
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * A system choice follows the device dark setting and otherwise the day theme; for example
     * stored 3, device not dark and day theme 1 give 1, sepia.
     */
    public static int getThemeMode(Context context) {
        if (context == null) return THEME_LIGHT;
        try {
            int stored = getStoredTheme(context);
            boolean dark = ThemeHelper.isDarkTheme(context);
            int day = getDayTheme(context);
            if (stored == THEME_SYSTEM) {
                if (dark) return THEME_DARK;
                if (day == THEME_SEPIA) return THEME_SEPIA;
                return THEME_LIGHT;
            }
            if (stored >= THEME_LIGHT && stored <= THEME_DARK) return stored;
        } catch (Throwable ignored) {}
        return THEME_LIGHT;
    }

    // Layouts 1 and 2 are only used when unlocked.
    public static int getLayoutMode(Context context) {
        int stored = getStoredLayout(context);
        boolean overridden = isThemeOverridden(context);
        // For example, a stored 2 without purchase or unlock yields 0; the stored value stays, so
        // it applies again once unlocked.
        if ((stored == 1 || stored == 2) && !overridden) return 0;
        return stored;
    }

    /**
     * A purchase unlocks without needing a context; otherwise RewardUnlocks is asked about the
     * "quran_theme" reward, and any error counts as locked.
     */
    public static boolean isThemeOverridden(Context context) {
        try {
            if (PrayerSettings.purchased) return true;
            if (context == null) return false;
            return RewardUnlocks.isUnlockedOrStreak(context, THEME_REWARD_ID);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void setLayoutMode(Context context, int mode) {
        if (context == null) return;
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            int safe = mode;
            // An out-of-range layout such as 5 is saved as 0; values are saved as strings because
            // getStoredLayout parses strings.
            if (safe < 0 || safe > 2) safe = 0;
            prefs.edit().putString(QURAN_LAYOUT_KEY, String.valueOf(safe)).apply();
        } catch (Throwable ignored) {}
    }

    /**
     * Switches to the day theme when dark is shown, else to dark.
     * Returns whether the system theme was selected before.
     */
    public static boolean migrateTheme(Context context) {
        // Read before the write below, so it reports the previous choice.
        boolean needed = getStoredTheme(context) == THEME_SYSTEM;
        int mode = getThemeMode(context);
        // For example, a stored system choice on a dark device resolves to 2, so the day theme,
        // say 1, is written and replaces the system choice.
        int toSet = (mode == THEME_DARK) ? getDayTheme(context) : THEME_DARK;
        setThemeMode(context, toSet);
        return needed;
    }

    public static void setThemeMode(Context context, int mode) {
        if (context == null) return;
        int safe = mode;
        // Values such as -1 or 7 are saved as light.
        if (safe < 0 || safe > THEME_SYSTEM) safe = THEME_LIGHT;
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit()
                    .putString(QURAN_THEME_KEY, String.valueOf(safe));
            // Only light and sepia update the day theme, so switching to dark and back restores
            // the earlier day theme.
            if (safe == THEME_LIGHT || safe == THEME_SEPIA) {
                editor.putString(QURAN_THEME_DAY_KEY, String.valueOf(safe));
            }
            boolean dark = ThemeHelper.isDarkTheme(context);
            // This reads the saved preferences, not the pending editor, so a system choice
            // resolves against the day theme already stored.
            int day = getDayTheme(context);
            int resolved;
            if (safe == THEME_SYSTEM) {
                if (dark) resolved = THEME_DARK;
                else if (day == THEME_SEPIA) resolved = THEME_SEPIA;
                else resolved = THEME_LIGHT;
            } else if (safe < THEME_LIGHT || safe > THEME_DARK) {
                resolved = THEME_LIGHT;
            } else {
                resolved = safe;
            }
            // getStoredTheme falls back to this flag when the theme string is missing; for a
            // system choice it reflects the device setting at the time of writing.
            editor.putBoolean("ismoon", resolved == THEME_DARK);
            editor.apply();
        } catch (Throwable ignored) {}
    }

    public static int getStoredTheme(Context context) {
        // Returns the raw choice 0 to 3; with no readable theme string, a true "ismoon" gives dark
        // and otherwise system, which is also the result for a null context.
        if (context == null) return THEME_SYSTEM;
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            String serialized = prefs.getString(QURAN_THEME_KEY, null);
            boolean legacyDark = prefs.getBoolean("ismoon", false);
            int value = -1;
            if (serialized != null) {
                try {
                    // Surrounding whitespace is tolerated; unparsable text leaves -1, which
                    // triggers the fallbacks below.
                    value = Integer.parseInt(serialized.trim());
                } catch (Exception ignored) {}
            }
            if (value >= THEME_LIGHT && value <= THEME_SYSTEM) return value;
            if (legacyDark) return THEME_DARK;
            return THEME_SYSTEM;
        } catch (Throwable ignored) { return THEME_SYSTEM; }
    }

    public static int getDayTheme(Context context) {
        if (context == null) return THEME_LIGHT;
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            String serialized = prefs.getString(QURAN_THEME_DAY_KEY, null);
            int value = -1;
            if (serialized != null) {
                try {
                    value = Integer.parseInt(serialized.trim());
                } catch (Exception ignored) {}
            }
            // Only light and sepia are day themes, so a stored "2" reads as light.
            if (value < THEME_LIGHT || value > THEME_SEPIA) value = THEME_LIGHT;
            return value;
        } catch (Throwable ignored) { return THEME_LIGHT; }
    }

    public static int getStoredLayout(Context context) {
        if (context == null) return 0;
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            String serialized = prefs.getString(QURAN_LAYOUT_KEY, null);
            int value = -1;
            if (serialized != null) {
                try {
                    value = Integer.parseInt(serialized.trim());
                } catch (Exception ignored) {}
            }
            // Anything outside 0 to 2, including a missing key, reads as layout 0.
            if (value < 0 || value > 2) value = 0;
            return value;
        } catch (Throwable ignored) { return 0; }
    }

    public static boolean isNightTheme(int mode) {
        // Sepia counts as a day theme; only dark is night.
        return mode == THEME_DARK;
    }

    public static boolean isNightMode(Activity activity) {
        return isNightTheme(getThemeMode(activity));
    }

    public static int getPanelColor(Context context) {
        // Resolves the stored choice first, then uses the colour table of the int overload.
        return getPanelColor(getThemeMode(context));
    }

    /**
     * Each colour getter returns fixed opaque ARGB values for dark and sepia, and the light value
     * for any other mode, including 3 or an out-of-range number.
     */
    public static int getSurfaceColor(int mode) {
        if (mode == THEME_DARK) return 0xFF1E2A24;
        if (mode == THEME_SEPIA) return 0xFFF0E6CB;
        return 0xFFE4F3EA;
    }

    public static int getCardColor(int mode) {
        if (mode == THEME_DARK) return 0xFF2A2E2B;
        if (mode == THEME_SEPIA) return 0xFFE0D5BC;
        return 0xFFE6EAE7;
    }

    public static int getOnSurfaceColor(int mode) {
        if (mode == THEME_DARK) return 0xFF0E1A12;
        if (mode == THEME_SEPIA) return 0xFF2B2417;
        return 0xFFFFFFFF;
    }

    public static int getSelectedColor(int mode) {
        if (mode == THEME_DARK) return 0xFFE0E0E0;
        if (mode == THEME_SEPIA) return 0xFF2B2417;
        return 0xFF1B1B1B;
    }

    public static int getIconColor(int mode) {
        if (mode == THEME_DARK) return 0xFF6FD39A;
        if (mode == THEME_SEPIA) return 0xFF7A5F0A;
        return 0xFF1F7A48;
    }

    public static int getHintColor(int mode) {
        if (mode == THEME_DARK) return 0xFF9AA39C;
        if (mode == THEME_SEPIA) return 0xFF6B5F4B;
        return 0xFF6B7280;
    }

    public static int getBorderColor(int mode) {
        if (mode == THEME_DARK) return 0xFF1C1F1D;
        if (mode == THEME_SEPIA) return 0xFFFCF7EA;
        return 0xFFF5F8F6;
    }

    public static int getDividerColor(int mode) {
        if (mode == THEME_DARK) return 0xFF22312A;
        if (mode == THEME_SEPIA) return 0xFFEFE3C8;
        return 0xFFDDF0E4;
    }

    public static int getPanelColor(int mode) {
        if (mode == THEME_DARK) return 0xFF121212;
        if (mode == THEME_SEPIA) return 0xFFF7F1E3;
        return 0xFFFFFFFF;
    }

    public static int getAccentColor(int mode) {
        if (mode == THEME_DARK) return 0xFF4FC07A;
        if (mode == THEME_SEPIA) return 0xFFC9A227;
        return 0xFF3EA564;
    }
}
