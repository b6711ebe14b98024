// Stand-in for the Facebook SDK (obfuscated names as the app calls them): no Facebook service is
// reached; features that ask the server are reported off, and nothing is sent.
package com.facebook.internal;

/** Answers a feature check: tells the callback whether the feature is on. */
public final class m_2 implements Runnable {
    private final FeatureManager.Callback callback;
    private final FeatureManager.Feature feature;

    public m_2(FeatureManager.Callback callback, FeatureManager.Feature feature) {
        this.callback = callback;
        this.feature = feature;
    }

    @Override public void run() {
        callback.onCompleted(FeatureManager.a.isEnabled(feature));
    }
}
