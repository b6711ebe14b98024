/*
 * Keeps one static color palette shared by all callers and applies it to an activity's system
 * bars. applyTheme must run first: it sets isDarkTheme and copies fifteen palette entries into the
 * color fields that applyStatusBar and other readers use. In the light theme applyStatusBar only
 * sets the system bar color; in the dark theme it also colors the window background and navigation
 * bar and turns off light bar icons through a controller chosen by API level.
 */
package app.cards3;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.settings3.SystemBars;
import app.settings3.ThemeHelper;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

public final class StatusBarTheme {

    // Active palette; starts with the light values
    public static int colorBackground  = -1;
    public static int colorSurface     = -723211;
    public static int colorDivider     = -1446421;
    public static int colorBorder      = -1840923;
    public static int colorPrimary     = -14867680;
    public static int colorAccent      = -9734288;
    public static int colorSecondary   = -10523802;
    public static int colorText        = -13661615;
    public static int colorOnPrimary   = -1;
    public static int colorHighlight   = -2103838;
    public static int colorHint        = -1115918;
    public static int colorCard        = -262917;
    public static int colorIcon        = -7694961;
    public static int colorMuted       = -6642273;
    public static int colorShadow      = -4734019;

    /**
     * Written only by applyTheme; getStatusColor and applyStatusBar branch on it.
     */
    public static boolean isDarkTheme = false;

    /**
     * Array position follows the field order in applyTheme, 0 for colorBackground through 14 for
     * colorShadow, so each palette needs fifteen entries in that order.
     */
    public static final int[] lightPalette = {
        -1, -723211, -1446421, -1840923,
        -14867680, -9734288, -10523802, -13661615,
        -1, -2103838, -1115918, -262917,
        -7694961, -6642273, -4734019
    };

    public static final int[] darkPalette = {
        -15592942, -15592942, -14934243, -14012885,
        -2039584, -6642788, -6642788, -9448550,
        -14934243, -12959940, -14995933, -14934243,
        -9735314, -9735314, -11906483
    };

    public static void applyTheme(Activity act) {
        isDarkTheme = ThemeHelper.isDarkTheme(act);
        int[] p = isDarkTheme ? darkPalette : lightPalette;
        colorBackground  = p[0];  colorSurface   = p[1];  colorDivider  = p[2];
        colorBorder      = p[3];  colorPrimary   = p[4];  colorAccent   = p[5];
        colorSecondary   = p[6];  colorText      = p[7];  colorOnPrimary= p[8];
        colorHighlight   = p[9];  colorHint      = p[10]; colorCard     = p[11];
        colorIcon        = p[12]; colorMuted     = p[13]; colorShadow   = p[14];
    }

    public static int getStatusColor() {
        // Returns a fixed color only in the dark theme and 0 otherwise.
        if (isDarkTheme) return -14934243;
        return 0;
    }

    public static void applyStatusBar(Activity act) {
        // Any Throwable is swallowed, so a failure partway leaves the earlier window changes in
        // place.
        try {
            Window w = act.getWindow();
            SystemBars.applySystemBarColor(act, colorBackground);
            if (isDarkTheme) {
                w.setBackgroundDrawable(new ColorDrawable(colorBackground));
                w.setNavigationBarColor(colorBackground);
                View decor = w.getDecorView();
                // Picks the controller for the running API level, 35 and up, 30 and up, 26 and up,
                // or the base one, and asks it to clear light bars.
                ViewWindowHelper helper = new ViewWindowHelper(decor);
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                        ? new Api35Controller(w, helper)
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            ? new Api30Controller(w, helper)
                            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? new Api26Controller(w, helper)
                                : new BaseApiController(w, helper)).setLightBars(false);
            }
        } catch (Throwable ignored) {}
    }
}
