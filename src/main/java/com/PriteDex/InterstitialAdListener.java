/*
 * Handles events of the launch interstitial by sending clicks and paid values to analytics,
 * recording the ad time and resuming the HomeScreen launch. Both the dismissed path and the
 * failed-to-show path call handleLaunchIntent, so launch goes on whether or not the ad appears.
 */
package com.PriteDex;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import com.utils.InterstitialAdManager;
import app.settings3.AdsAnalytics;
import app.settings3.PrayerSettings;

public final class InterstitialAdListener
implements InterstitialAdEventCallback {
    public final InterstitialLoadCallback host;

    public InterstitialAdListener(InterstitialLoadCallback interstitialLoadCallback) {
        this.host = interstitialLoadCallback;
    }

    @Override
    public final void onAdClicked() {
        AdsAnalytics.logAdClick("interstitial", "Interstitial_Launch");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The ad time is recorded on show and again on dismissal.
        InterstitialAdManager.markAdTime();
        HomeScreen screen = this.host.screen;
        PrayerSettings prayerSettings = HomeScreen.settings;
        screen.handleLaunchIntent();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
        System.out.println("FAILED TO LOADED");
        // The loading dialog may not exist, so it is dismissed only when it is present.
        if (this.host.screen.adLoadingDialog != null) {
            this.host.screen.adLoadingDialog.dismiss();
        }
        this.host.screen.handleLaunchIntent();
    }

    @Override
    public final void onAdPaid(AdValue adValue) {
        AdsAnalytics.logAdPaid("interstitial", "Interstitial_Launch", adValue);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        InterstitialAdManager.markAdTime();
        if (this.host.screen.adLoadingDialog != null) {
            this.host.screen.adLoadingDialog.dismiss();
        }
    }
}
