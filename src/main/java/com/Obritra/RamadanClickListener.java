package com.Obritra;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

/** Handles the upgrade button click.
 * registers the pending ad-close callback and delegates ad decision to InterstitialAdManager.
 */
public final class RamadanClickListener implements View.OnClickListener {

    public final RamadanView view;

    /**
     * @param view the RamadanView instance whose context will be used to start
     *             UpgradeInAppActivity and to query InterstitialAdManager eligibility.
     */
    public RamadanClickListener(RamadanView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // This static slot is set before the attempt so the callback is ready when the ad closes.
        // Each click replaces any earlier pending callback.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public final void onAdClosed() {
                view.startActivity(new Intent(view.getApplicationContext(), UpgradeInAppActivity.class));
            }
        };

        boolean shown = InterstitialAdManager.tryShowInterstitial(view, view);
        if (!shown) {
            // Ad not shown — navigate immediately
            view.startActivity(new Intent(view.getApplicationContext(), UpgradeInAppActivity.class));
        }
    }
}
