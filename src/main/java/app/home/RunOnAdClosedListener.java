/*
 * Adapts a plain Runnable to the interstitial close callback. It runs the Runnable directly, on
 * whatever thread calls onAdClosed.
 */
package app.home;

import com.utils.InterstitialAdManager;

public final class RunOnAdClosedListener implements InterstitialAdManager.AdClosedCallback {
    public final Runnable runnable;

    public RunOnAdClosedListener(Runnable action) {
        this.runnable = action;
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public final void onAdClosed() {
        this.runnable.run();
    }
}
