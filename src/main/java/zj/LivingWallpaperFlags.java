/*
 * Decides whether the living wallpapers (the animated gift themes 11 to 14) are offered.
 */
package zj;

import app.config.RemoteConfig;

public final class LivingWallpaperFlags {

    public static Boolean cachedEnabled;

    public static boolean isEnabled() {
        // The first call reads the remote "living_wallpaper" flag and caches it; a failed read
        // counts as enabled.
        if (cachedEnabled == null) {
            boolean enabled = true;
            try {
                enabled = RemoteConfig.getBoolean("living_wallpaper", true);
            } catch (Exception ignore) {
            }
            cachedEnabled = enabled;
        }
        return cachedEnabled;
    }
}
