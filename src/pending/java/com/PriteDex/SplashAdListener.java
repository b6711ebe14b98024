package com.PriteDex;

import android.content.Intent;
import android.support.v4.media.a_2;
import android.util.Log;

import app.settings.AppSettings2;

/**
 * Ad callback of the splash screen.
 */
public final class SplashAdListener extends a_2 {
    public final SplashScreen.Host splash;

    public SplashAdListener(SplashScreen.Host host) {
        this.splash = host;
    }

    /**
     * Moves on to the home screen when the ad failed, unless the flag is already set.
     */
    @Override
    public final void A() {
        // When the welcome flag is already set, nothing happens here and the splash stays where it
        // is.
        if (!AppSettings2.welcomeShown) {
            System.out.println("ADS FAILED TO LOAD >>>> 1");
            SplashScreen.Host host = this.splash;
            // Starts the home screen and finishes the splash so back does not return to it.
            host.screen.startActivity(new Intent(host.screen, HomeScreen.class));
            host.screen.finish();
        }
    }

    /**
     * Drops the loaded ad.
     */
    @Override
    public final void C() {
        System.out.println("ADS FAILED TO LOAD >>>> 2");
        // Clearing the reference stops a stale interstitial from being shown later.
        this.splash.screen.interstitial = null;
    }

    /**
     * Continues the splash flow once the ad is dismissed.
     */
    @Override
    public final void y() {
        splash.screen.proceed();
        Log.d("TAG", "The ad was dismissed.");
    }
}
