// Stand-in for the Facebook SDK (obfuscated names as the app calls them): no Facebook service is
// reached; features that ask the server are reported off, and nothing is sent.
package com.facebook.internal;

/** Which SDK features are on: the server decides, and there is no server here, so none is. */
public final class FeatureManager {
    public enum Feature { CrashReport, ErrorReport, AnrReport, CrashShield, ThreadCheck }

    /** Hears whether a feature is on. */
    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public static final FeatureManager a = new FeatureManager();

    private FeatureManager() {}

    public boolean isEnabled(Feature feature) {
        return false;
    }
}
