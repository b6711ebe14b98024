/*
 * Reacts to the exit ad's display events. Once the ad is on screen it clears the shared exit ad
 * field, so the same ad is not shown twice. On dismissal it tells AdManager.dismissListener, if
 * one is set, then reloads the ads using the context kept by the ExitListener that attached it.
 */
package com.utils;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

public final class ExitAdCallback implements InterstitialAdEventCallback {
    /**
     * Kept only for its context, which the reload after dismissal needs.
     */
    public final AdManager.ExitListener callback;

    public ExitAdCallback(AdManager.ExitListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");

    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        AdManager.exitInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        if (AdManager.dismissListener != null) {
            AdManager.dismissListener.onDismissed();
        }
        // loadAds reloads the fullscreen ad as well, not just the exit ad.
        AdManager.loadAds(callback.context);
        Log.d("TAG", "The ad was dismissed.");
    }
}
