/*
 * Handles the result of loading the launch interstitial for HomeScreen. On success it attaches an
 * InterstitialAdListener built around this callback, so the listener can reach the same screen.
 */
package com.PriteDex;

import app.settings3.AdsAnalytics;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

/**
 * Load callback for the launch interstitial: shows the ad once loaded, or logs the failure,
 * closes the loading dialog and carries on.
 */
public final class InterstitialLoadCallback implements AdLoadCallback {
    public final HomeScreen screen;

    public InterstitialLoadCallback(HomeScreen homeScreen) {
        this.screen = homeScreen;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        System.out.println("ADS ADDED HERE>>>>>");
        // The event listener is attached before show, so events from the shown ad reach it.
        interstitialAd.setAdEventCallback(new InterstitialAdListener(this));
        interstitialAd.show(this.screen);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdsAnalytics.logLoadFailed("interstitial", "Interstitial_Launch", loadAdError.getCode());
        HomeScreen homeScreen = this.screen;
        androidx.appcompat.app.AlertDialog dialog = homeScreen.adLoadingDialog;
        // adLoadingDialog may be null, so it is checked; handleLaunchIntent runs either way.
        if (dialog != null) {
            dialog.dismiss();
        }
        homeScreen.handleLaunchIntent();
    }
}
