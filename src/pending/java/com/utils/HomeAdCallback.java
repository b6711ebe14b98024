package com.utils;

import android.util.Log;

public final class HomeAdCallback extends android.support.v4.media.a_2 {

    public final AdManager.FullscreenListener callback;

    public HomeAdCallback(AdManager.FullscreenListener listener) {
        this.callback = listener;
    }

    @Override
    public final void A() {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");

    }

    @Override
    public final void C() {
        // Called when fullscreen content is shown.
        AdManager.fullscreenInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public final void y() {
        // Called when fullscreen content is dismissed.
        if (AdManager.homeListener != null) {
            AdManager.homeListener.onAdClosed();
        }
        // Reloads both ads, using the context kept by the load listener.
        AdManager.loadAds(callback.context);
        Log.d("TAG", "The ad was dismissed.");
    }
}
