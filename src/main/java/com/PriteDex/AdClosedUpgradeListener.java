/*
 * Opens the in-app upgrade screen once an interstitial ad closes. The intent is built with the
 * events screen's application context and started from the events screen itself.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class AdClosedUpgradeListener implements InterstitialAdManager.AdClosedCallback {
    public final EventsView eventsView;

    public AdClosedUpgradeListener(EventsView eventsView) { this.eventsView = eventsView; }
    public void onAdClosed() {
        int count = EventsView.eventCount;
        Context ctx = eventsView.getApplicationContext();
        eventsView.startActivity(new Intent(ctx, UpgradeInAppActivity.class));
    }
}
