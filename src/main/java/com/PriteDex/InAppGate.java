/*
 * Runs an action behind an interstitial ad: buyers get it at once; otherwise it is stored as the
 * ad-close callback, and if no ad shows, the callback is cleared and the action runs directly.
 */
package com.PriteDex;

import android.app.Activity;

import app.settings3.PrayerSettings;
import com.utils.InterstitialAdManager;

public final class InAppGate {

    public static void runWithAd(Activity act,Runnable action) {

        if (PrayerSettings.purchased) {

            action.run();
            return;
        }

        InterstitialAdManager.pendingCloseCallback = new app.home.RunOnAdClosedListener(action);
        if (!InterstitialAdManager.tryShowInterstitial(act, act)) {
            InterstitialAdManager.pendingCloseCallback = null;
            action.run();
        }
    }
}
