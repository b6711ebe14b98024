/*
 * Reacts to an app-open ad on the splash screen. It logs clicks and paid events, and records the
 * ad time when the ad is shown or dismissed. On dismissal or a failure to show, it opens the home
 * screen and posts a task that sets the splash-done flag two seconds later.
 */
package com.PriteDex;

import android.os.Handler;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.utils.InterstitialAdManager;

import settings.AdSettings;

public final class AppOpenAdCallback implements AppOpenAdEventCallback {
    public final SplashScreen.AppOpenAdLoadCallback owner;

    public AppOpenAdCallback(SplashScreen.AppOpenAdLoadCallback owner) { this.owner = owner; }
    public void onAdClicked() {
        AdSettings.logAdClick("app_open", "AppOpen_Splash");
    }
    public void onAdDismissedFullScreenContent() {
        InterstitialAdManager.markAdTime();
        try {
            // The no-argument Handler needs a Looper on the calling thread. If it throws, the
            // exception is ignored and the home screen still opens.
            new Handler().postDelayed(new AdDismissDelayRunnable(), 2000);
        } catch (Exception e) {}
        owner.splash.openHomeScreen();
    }
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        try {
            new Handler().postDelayed(new AdFailDelayRunnable(), 2000);
        } catch (Exception e) {}
        owner.splash.openHomeScreen();
    }
    public void onAdPaid(AdValue adValue) {
        AdSettings.logAdPaid("app_open", "AppOpen_Splash", adValue);
    }
    public void onAdShowedFullScreenContent() {
        InterstitialAdManager.markAdTime();
        owner.splash.appOpenAd = null;
    }
}
