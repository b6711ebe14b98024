package app.features;

import app.config.RemoteConfig;

/**
 * Remote-config switches for the briviren reminders and widget ("briviren_v2") and the Ramadan
 * dua verse ("ramadan_v2"); an unreadable config leaves them on.
 */
public final class FeatureGate {

    private FeatureGate() {
    }

    public static boolean brivirenEnabled() {
        return flag("briviren_v2");
    }

    public static boolean ramadanDuaEnabled() {
        return flag("ramadan_v2");
    }

    static boolean flag(String key) {
        try {
            return RemoteConfig.getBoolean(key, true);
        } catch (Exception e) {
            return true;
        }
    }
}
