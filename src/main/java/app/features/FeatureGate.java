package app.features;

/**
 * Remote-config switches for the briviren reminders and widget ("briviren_v2") and the Ramadan
 * dua verse ("ramadan_v2"); an unreadable config leaves them on.
 */
public final class FeatureGate {

    private FeatureGate() {
    }

    public static boolean brivirenEnabled() {
        return features.FeatureGate.flag("briviren_v2");
    }

    public static boolean ramadanDuaEnabled() {
        return features.FeatureGate.flag("ramadan_v2");
    }
}
