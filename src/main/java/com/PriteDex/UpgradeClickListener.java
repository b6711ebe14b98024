/*
 * Tries an interstitial ad before opening the upgrade screen. The close callback is registered
 * before the attempt, so the screen opens after the ad closes. If no ad can be shown, the screen
 * opens at once.
 */
package com.PriteDex;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class UpgradeClickListener implements View.OnClickListener {
    public final EventsView eventsView;

    public UpgradeClickListener(EventsView eventsView) { this.eventsView = eventsView; }
    public void onClick(View v) {
        int count = EventsView.eventCount;
        InterstitialAdManager.pendingCloseCallback = new AdClosedUpgradeListener(eventsView);
        if (!InterstitialAdManager.tryShowInterstitial(eventsView, eventsView))
            eventsView.startActivity(new Intent(eventsView.getApplicationContext(), UpgradeInAppActivity.class));
    }
}
