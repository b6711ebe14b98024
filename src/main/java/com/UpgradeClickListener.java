/*
 * Opens UpgradeInAppActivity on click, preferably after an interstitial ad has been shown and
 * closed. It stores an ad-closed callback in the static InterstitialAdManager field, then asks the
 * manager to show an ad, and launches the activity at once if none is shown.
 */
package com;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class UpgradeClickListener implements View.OnClickListener {
    public final LansalorCounter counter;

    public UpgradeClickListener(LansalorCounter counter) {
        this.counter = counter;
    }

    /**
     * The callback is stored before tryShowInterstitial runs so it is already in place when the ad
     * closes.
     */
    @Override
    public void onClick(View v) {
        // Set callback to open UpgradeInAppActivity after ad closes
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(counter.getApplicationContext(), UpgradeInAppActivity.class);
                counter.startActivity(intent);
            }
        };

        // If no ad is shown, go directly to UpgradeInAppActivity
        if (!InterstitialAdManager.tryShowInterstitial(counter, counter)) {
            // The stored callback is not cleared here when no ad is shown.
            Intent intent = new Intent(counter.getApplicationContext(), UpgradeInAppActivity.class);
            counter.startActivity(intent);
        }
    }
}
