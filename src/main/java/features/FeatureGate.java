package features;

import app.config.RemoteConfig;

/**
 * The switch for the v2 dua screens, read from the remote config flag "dua_v2". An unreadable
 * config leaves it on, as the config defaults do.
 * Also maps a moon phase angle to the eight named phases.
 */
public final class FeatureGate {

    private FeatureGate() {
    }

    public static boolean isEnabled() {
        return flag("dua_v2");
    }

    /** 0 new, 2 first quarter, 4 full, 6 last quarter; each phase covers 45 degrees. */
    public static int phaseIndexFor(double angle) {
        double a = ((angle % 360.0) + 360.0) % 360.0;
        return (int) Math.floor((a + 22.5) / 45.0) % 8;
    }

    public static boolean flag(String key) {
        try {
            return RemoteConfig.getBoolean(key, true);
        } catch (Exception e) {
            return true;
        }
    }
}
