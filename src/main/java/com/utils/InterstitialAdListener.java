/*
 * Reacts to events of a loaded interstitial by updating the static state of InterstitialAdManager.
 * Showing the ad clears the cached ad, sets adShowing and stamps lastAdTimeMillis, which starts
 * the inter_min_gap_secs gate. Closing the ad or failing to show it hands the pending close
 * callback to the main thread once, requests the next ad with the stored context and clears
 * adShowing. Clicks and paid events only go to AdsAnalytics.
 */
package com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.PriteDex.MultiTaskRunnable;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import app.settings3.AdsAnalytics;

/**
 * Ouve o ciclo de vida do intersticial carregado (exibição, fechamento,
 * clique, pagamento, erro).
 */
public final class InterstitialAdListener implements InterstitialAdEventCallback {

    /**
     * This is the context passed to loadAd; tryShowInterstitial passes the application context
     * there.
     */
    public final Context callbackOwner;

    public InterstitialAdListener(Context ctx) {
        this.callbackOwner = ctx;
    }

    @Override
    public void onAdClicked() {
        AdsAnalytics.logAdClick("interstitial", "Interstitial");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Stamping again on close measures the gap from dismissal: with a 60 s gap, a call 30 s
        // after closing is blocked.
        InterstitialAdManager.markAdTime();
        InterstitialAdManager.wasDismissed = true;
        InterstitialAdManager.dismissedAt = System.currentTimeMillis();
        InterstitialAdManager.AdClosedCallback cb = InterstitialAdManager.pendingCloseCallback;
        // The callback is cleared before it runs, so it fires only once even if another event
        // follows.
        InterstitialAdManager.pendingCloseCallback = null;
        if (cb != null) {
            MultiTaskRunnable task = new MultiTaskRunnable(cb, 9);
            // Entrega o callback na main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        }
        InterstitialAdManager.loadAd(callbackOwner);
        InterstitialAdManager.adShowing = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError adError) {
        // Falha de exibição: libera o fluxo e ainda entrega o callback prévio.
        InterstitialAdManager.AdClosedCallback cb = InterstitialAdManager.pendingCloseCallback;
        InterstitialAdManager.pendingCloseCallback = null;
        if (cb != null) {
            MultiTaskRunnable task = new MultiTaskRunnable(cb, 9);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        }
        // The ad that could not be shown is dropped, so the next tryShowInterstitial loads a fresh
        // one instead of reusing it.
        InterstitialAdManager.loadedAd = null;
        InterstitialAdManager.loadAd(callbackOwner);
        InterstitialAdManager.adShowing = false;
    }

    @Override
    public void onAdPaid(AdValue value) {
        AdsAnalytics.logAdPaid("interstitial", "Interstitial", value);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Anúncio efetivamente exibido: consome o cache e marca o cooldown.
        InterstitialAdManager.loadedAd = null;
        InterstitialAdManager.adShowing = true;
        InterstitialAdManager.adShownAtMillis = System.currentTimeMillis();
        InterstitialAdManager.markAdTime();
    }
}
