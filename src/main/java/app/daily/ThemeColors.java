/*
 * One applyTheme call reads the current theme and overwrites every color field at once. Until the
 * first call the colors hold 0, which is a fully transparent color.
 */
package app.daily;

import android.content.Context;

import app.settings3.ThemeHelper;

/** Colors of the daily screens and sheets, set for the light or dark theme by applyTheme. */
public final class ThemeColors {

    /**
     * Static state shared by all daily screens; the most recent applyTheme call decides every
     * value.
     */
    public static boolean isDarkTheme;
    public static int primaryBackground, surfaceBackground, rowBackground, chipBackground, dividerColor;
    public static int textPrimary, textSecondary, accent, accentLight;

    private ThemeColors() {
    }

    public static void applyTheme(Context context) {
        isDarkTheme = ThemeHelper.isDarkTheme(context);
        primaryBackground = isDarkTheme ? 0xFF121212 : 0xFFF2F5F3;
        surfaceBackground = isDarkTheme ? 0xFF1C1F1D : 0xFFFFFFFF;
        rowBackground = isDarkTheme ? 0xFF232725 : 0xFFF6F8F7;
        chipBackground = isDarkTheme ? 0xFF3A403C : 0xFFD5DBD7;
        dividerColor = isDarkTheme ? 0xFF2A2E2B : 0xFFE6EAE7;
        textPrimary = isDarkTheme ? 0xFFE8EAE9 : 0xFF1B1B1B;
        textSecondary = isDarkTheme ? 0xFF9AA39C : 0xFF6B7280;
        accent = isDarkTheme ? 0xFF6FD39A : 0xFF1F7A48;
        accentLight = isDarkTheme ? 0xFF16301F : 0xFFEEF8F2;
    }
}
