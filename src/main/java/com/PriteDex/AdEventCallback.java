/*
 * Receives events from the splash app-open ad that AdShowRunnable shows. Clicks and paid value go
 * to AdsAnalytics, and showing or dismissal records the time with InterstitialAdManager. Dismissal
 * and show failure end the same way: a runnable that sets SplashScreen.isSplashDone is posted for
 * 2000 ms later, HomeScreen is started, the owner's pending intent is started above it, and the
 * splash is finished.
 */
package com.PriteDex;

import android.content.Intent;
import android.os.Handler;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

import app.settings3.AdsAnalytics;
import com.utils.InterstitialAdManager;

public final class AdEventCallback implements AppOpenAdEventCallback {
    public final AdShowRunnable owner;

    public AdEventCallback(AdShowRunnable adShowRunnable) {
        this.owner = adShowRunnable;
    }

    @Override
    public final void onAdClicked() {
        AdsAnalytics.logAdClick("app_open", "AppOpen_Splash");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        InterstitialAdManager.markAdTime();
        try {
            // new Handler() binds to the calling thread's Looper and throws on a thread without
            // one; the empty catch lets navigation continue even then.
            new Handler().postDelayed(new AdDismissFlagRunnable(), 2000);
        } catch (Exception e) {
        }
        if (!InterstitialAdManager.adRequested) {
            InterstitialAdManager.adRequested = true;
        }
        AdShowRunnable adShowRunnable = this.owner;
        adShowRunnable.screen.startActivity(new Intent(adShowRunnable.screen, HomeScreen.class));
        // Started after HomeScreen, so the pending intent ends on top and Back from it lands on
        // HomeScreen.
        adShowRunnable.screen.startActivity(adShowRunnable.intent);
        adShowRunnable.screen.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
        try {
            // Same delayed flag as on dismissal, but InterstitialAdManager.markAdTime is not
            // called, so a failed show does not count as a shown ad for the gap check.
            new Handler().postDelayed(new AdFailureFlagRunnable(), 2000);
        } catch (Exception e) {
        }
        AdShowRunnable adShowRunnable = this.owner;
        adShowRunnable.screen.startActivity(new Intent(adShowRunnable.screen, HomeScreen.class));
        adShowRunnable.screen.startActivity(adShowRunnable.intent);
        adShowRunnable.screen.finish();
    }

    @Override
    public final void onAdPaid(AdValue adValue) {
        AdsAnalytics.logAdPaid("app_open", "AppOpen_Splash", adValue);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        InterstitialAdManager.markAdTime();
    }
}
