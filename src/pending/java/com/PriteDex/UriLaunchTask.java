/*
 * Opens a URI from the splash screen, first showing the screen's interstitial when AdManager is
 * initialized, an ad is held and no purchase was made.
 */
package com.PriteDex;

import android.net.Uri;

import app.deeplink.LinkHandler;
import app.settings.AppSettings2;

import interstitial.InterstitialAd;

public final class UriLaunchTask implements Runnable {
    public final SplashScreen screen;
    public final Uri uri;

    public UriLaunchTask(SplashScreen splashScreen, Uri uri2) {
        this.screen = splashScreen;
        this.uri = uri2;
    }

    @Override
    public final void run() {
        if (com.utils.AdManager.initialized) {
            InterstitialAd ad = this.screen.interstitialAd;
            if (ad == null || AppSettings2.isPurchased) {
                LinkHandler.openLink(this.screen.activity, this.uri.toString());
                return;
            }
            System.out.println("LOADING >>>> 722");
            // On this path UriLaunchCallback opens the link instead, and the return skips the
            // direct openLink below.
            this.screen.interstitialAd.setFullScreenContentCallback(new UriLaunchCallback(this));
            this.screen.interstitialAd.setImmersiveMode(true);
            this.screen.interstitialAd.show(this.screen);
            return;
        }
        // If AdManager is not initialized, the link opens at once with no ad.
        LinkHandler.openLink(this.screen.activity, this.uri.toString());
    }
}
