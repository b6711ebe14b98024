/*
 * Opens the in-app upgrade screen from the moon phase screen, after an interstitial ad where one
 * can be shown. The upgrade launch is registered as the ad-close callback first, and then the ad
 * is tried. If it cannot show, the upgrade screen opens directly.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class MoonUpgradeClickListener implements View.OnClickListener {

    public final MoonPhase activity;

    public MoonUpgradeClickListener(MoonPhase moonPhase) {
        activity = moonPhase;
    }

    @Override
    public final void onClick(View v) {
        InterstitialAdManager.pendingCloseCallback =
                () -> showUpgpopup();

        if (!InterstitialAdManager.tryShowInterstitial(activity, activity)) {
            showUpgpopup();
        }

    }

    protected void showUpgpopup() {
        Activity act = activity;
        int flag = MoonPhase.zeroValue;
        final Intent exit = new Intent(act.getApplicationContext(), UpgradeInAppActivity.class);
        act.startActivity(exit);
    }
}
