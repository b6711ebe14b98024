/*
 * Resolves the theme: a null context or a non-premium user always gets auto, while a premium user
 * gets their saved light or dark choice. In auto, isDarkTheme falls back to the system night mode.
 */
package app.settings3;

import android.content.Context;
import android.content.res.Resources;

public final class ThemeHelper {
    public static String getThemeSetting(Context context) {
        var themeSetting = "auto";
        if (context == null) return themeSetting;
        if (!WallpaperThemes.checkPremium()) return themeSetting;
        try {
            var savedTheme = context.getApplicationContext()
                    .getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE)
                    .getString("app_theme", "auto");
            // Any other saved value, including an unknown string, stays auto.
            if ("light".equals(savedTheme)) {
                themeSetting = "light";
            } else if ("dark".equals(savedTheme)) {
                themeSetting = "dark";
            }
        } catch (Throwable th) {}
        return themeSetting;
    }

    public static boolean isDarkTheme(Context context) {
        var setting = getThemeSetting(context);
        if ("dark".equals(setting)) return true;
        if ("light".equals(setting)) return false;
        try {
            var uiMode = Resources.getSystem().getConfiguration().uiMode;
            // 48 masks the night bits of uiMode and 32 means night is on, so only an explicit
            // system dark mode counts as dark.
            if ((uiMode & 48) == 32) {
                return true;
            }
        } catch (Throwable th) {}
        return false;
    }
}
