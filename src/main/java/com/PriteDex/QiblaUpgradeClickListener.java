/*
 * Leads from the Qibla screen to the in-app upgrade screen, behind an interstitial when possible.
 * A QiblaAdClosedUpgradeListener is registered as the ad-close callback before the ad is tried.
 * When no ad shows, this listener starts the upgrade screen itself.
 */
package com.PriteDex;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class QiblaUpgradeClickListener implements View.OnClickListener {
    public final Qibla activity;

    public QiblaUpgradeClickListener(Qibla qibla) {
        activity = qibla;

    }

    @Override
    public final void onClick(View v) {
        int i = Qibla.NONE;
        Qibla m = activity;
        InterstitialAdManager.pendingCloseCallback = new QiblaAdClosedUpgradeListener(m);
        if (!InterstitialAdManager.tryShowInterstitial(m, m)) {
            final Intent exit = new Intent(
                    m.getApplicationContext(),
                    UpgradeInAppActivity.class);
            m.startActivity(exit);
        }
    }
}
