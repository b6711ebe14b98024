/*
 * Opens UpgradeInAppActivity from the Hijricalender screen through the same interstitial flow as
 * AdClickListener. The close callback goes into the shared static pendingCloseCallback first, then
 * tryShowInterstitial runs.
 */
package com.PriteDex;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

/**
 * Opens the upgrade screen, after the interstitial ad is closed when one is shown.
 */
public final class CalendarAdClickListener implements View.OnClickListener {
    public final Hijricalender calendar;

    public CalendarAdClickListener(Hijricalender calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        // Because this slot is static and AdClickListener writes it too, the callback from
        // whichever listener was clicked last is the one kept.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public final void onAdClosed() {
                Hijricalender hijricalender = CalendarAdClickListener.this.calendar;
                int i = Hijricalender.defaultValue;
                hijricalender.startActivity(new Intent(hijricalender.getApplicationContext(), UpgradeInAppActivity.class));
            }
        };
        Hijricalender hijricalender = this.calendar;
        // A false result means no ad was shown, so the upgrade screen opens here instead of from
        // the callback.
        if (!InterstitialAdManager.tryShowInterstitial(hijricalender, hijricalender)) {
            int i = Hijricalender.defaultValue;
            hijricalender.startActivity(new Intent(hijricalender.getApplicationContext(), UpgradeInAppActivity.class));
        }
    }
}
