/*
 * Decides, once the splash may move on, whether to show the app-open ad in screen.appOpenAd and
 * which activities to start. It reads shared flags from InterstitialAdManager, UpgradePromptHelper
 * and PrayerSettings, and passes itself to AdEventCallback so the callback can use the same screen
 * and pending intent.
 */
package com.PriteDex;

import android.content.Intent;

import app.settings3.PrayerSettings;
import app.settings3.UpgradePromptHelper;
import com.utils.InterstitialAdManager;

public final class AdShowRunnable implements Runnable {
    public final Intent intent;
    public final SplashScreen screen;

    public AdShowRunnable(SplashScreen splashScreen, Intent intent2) {
        this.screen = splashScreen;
        this.intent = intent2;
    }

    // Shows the app-open ad when allowed; otherwise opens the home screen directly.
    @Override
    public final void run() {
        if (!InterstitialAdManager.adRequested || UpgradePromptHelper.shouldShowUpgrade(this.screen) || PrayerSettings.welcomeShown) {
            // With welcomeShown true this branch does nothing, so no activity starts and the
            // splash stays; otherwise only HomeScreen starts and the pending intent is dropped.
            if (!PrayerSettings.welcomeShown) {
                this.screen.startActivity(new Intent(this.screen, HomeScreen.class));
                this.screen.finish();
            }
        } else if (this.screen.appOpenAd == null || PrayerSettings.purchased || InterstitialAdManager.isWithinMinGap()) {
            this.screen.startActivity(new Intent(this.screen, HomeScreen.class));
            this.screen.startActivity(this.intent);
            this.screen.finish();
        } else {
            System.out.println("LOADING >>>>");
            // Set before show, because AdEventCallback does the navigation once the ad closes or
            // fails.
            this.screen.appOpenAd.setAdEventCallback(new AdEventCallback(this));
            this.screen.appOpenAd.setImmersiveMode(true);
            System.out.println("CALLING 1 ");
            this.screen.appOpenAd.show(this.screen);
        }
    }
}
