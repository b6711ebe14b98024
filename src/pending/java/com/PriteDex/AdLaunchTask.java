/*
 * Decides, when run for a SplashScreen, whether to show its interstitial before leaving the
 * splash. If no ad is held or a purchase was made, it opens HomeScreen and the held intent at
 * once. Otherwise it shows the ad with an AdLaunchCallback that does the same navigation later.
 */
package com.PriteDex;

import android.content.Intent;

import app.settings.UpgradePrefs;
import app.settings.AppSettings2;

import interstitial.InterstitialAd;

public final class AdLaunchTask implements Runnable {
    public final SplashScreen screen;
    public final Intent intent;

    public AdLaunchTask(SplashScreen splashScreen, Intent intent2) {
        this.screen = splashScreen;
        this.intent = intent2;
    }

    @Override
    public final void run() {
        // The ad is skipped if AdManager is not initialized, the upgrade counter is 2 or 5, or the
        // welcome was shown.
        if (!com.utils.AdManager.initialized || UpgradePrefs.getUpgradeCounter(this.screen) == 2 || UpgradePrefs.getUpgradeCounter(this.screen) == 5 || AppSettings2.welcomeShown) {
            // If the welcome was shown, nothing starts and the splash stays open; otherwise only
            // HomeScreen opens, not the held intent.
            if (!AppSettings2.welcomeShown) {
                this.screen.startActivity(new Intent(this.screen, HomeScreen.class));
                this.screen.finish();
                return;
            }
            return;
        }
        InterstitialAd ad = this.screen.interstitialAd;
        if (ad == null || AppSettings2.isPurchased) {
            this.screen.startActivity(new Intent(this.screen, HomeScreen.class));
            this.screen.startActivity(this.intent);
            this.screen.finish();
            return;
        }
        System.out.println("LOADING >>>>");
        this.screen.interstitialAd.setFullScreenContentCallback(new AdLaunchCallback(this));
        this.screen.interstitialAd.setImmersiveMode(true);
        this.screen.interstitialAd.show(this.screen);
    }
}
