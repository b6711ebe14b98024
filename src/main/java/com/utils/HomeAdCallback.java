/*
 * Reacts to the fullscreen ad's display events. Once the ad is on screen it clears
 * AdManager.fullscreenInterstitial, so a shown ad is not shown again. On dismissal it tells
 * AdManager.homeListener, if one is set, then reloads both ads using the context held by the
 * FullscreenListener that attached it.
 */
package com.utils;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

public final class HomeAdCallback implements InterstitialAdEventCallback {

    /**
     * The source of the context for the reload after dismissal.
     */
    public final AdManager.FullscreenListener callback;

    public HomeAdCallback(AdManager.FullscreenListener listener) {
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
        AdManager.fullscreenInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        if (AdManager.homeListener != null) {
            AdManager.homeListener.onAdClosed();
        }
        // Both ads reload here, so showInterstitial finds a new ad once the load finishes.
        AdManager.loadAds(callback.context);
        Log.d("TAG", "The ad was dismissed.");
    }
}
