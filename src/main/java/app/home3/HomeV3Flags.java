/*
 * Decides whether the v3 home layout is on and tints icons for night mode.
 */
package app.home3;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.config.RemoteConfig;
import app.settings3.HomeCardsPrefs;

import com.PriteDex.NightThemeUtils;

public final class HomeV3Flags {

    public static Boolean cachedEnabled;

    public static boolean isEnabled() {
        // The first call computes the flag and caches it. Later calls return the cached value even
        // if the remote flag or the preference changes afterwards.
        return cachedEnabled != null ? cachedEnabled : computeEnabled();
    }

    // In night mode, tint the icon with a single solid color.
    public static void applyIconTint(ImageView iv) {
        // A null view or day mode leaves the icon's own colors untouched.
        if (iv != null && NightThemeUtils.nightMode) {
            iv.setColorFilter(0xFF6FD39A, PorterDuff.Mode.SRC_IN);
        }
    }

    public static boolean computeEnabled() {
        // Starts enabled and turns off only when the remote "home_v3" flag or the layout v2
        // preference is false. Exceptions leave it enabled, and a failed remote read counts as
        // true.
        boolean ok = true;
        try {
            boolean njLiveFlag = true;
            try {
                njLiveFlag = RemoteConfig.getBoolean("home_v3", true);
            } catch (Exception ignore) {}
            if (!njLiveFlag || !HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                ok = false;
            }
        } catch (Throwable t) {
        }
        cachedEnabled = ok;
        return ok;
    }
}
