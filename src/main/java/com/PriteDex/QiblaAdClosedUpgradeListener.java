/*
 * When the interstitial closes, starts the upgrade screen from the Qibla activity, building the
 * intent with the application context.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

// Opens the upgrade screen once the ad has been closed.
public final class QiblaAdClosedUpgradeListener implements InterstitialAdManager.AdClosedCallback {
    public final Qibla activity;

    public QiblaAdClosedUpgradeListener(Qibla activity) {
        this.activity = activity;
    }

    @Override public final void onAdClosed() {
        Context ctx = this.activity.getApplicationContext();
        this.activity.startActivity(new Intent(ctx, UpgradeInAppActivity.class));
    }
}
