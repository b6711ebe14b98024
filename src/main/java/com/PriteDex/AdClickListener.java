/*
 * Opens the Settingview screen from PrayersTime, going through the interstitial flow first. The
 * close callback is stored in the static InterstitialAdManager.pendingCloseCallback before the
 * show attempt, and the screen opens either from that callback or at once.
 */
package com.PriteDex;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.utils.InterstitialAdManager;

/**
 * Opens the settings screen, after the interstitial ad is closed when one is shown.
 */
public final class AdClickListener implements View.OnClickListener {
    public final PrayersTime activity;

    public AdClickListener(PrayersTime activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Set before the show attempt, so a shown ad already has a callback to run when it closes;
        // any later assignment to this shared static slot replaces it.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public final void onAdClosed() {
                PrayersTime prayersTime = AdClickListener.this.activity;
                SQLiteDatabase database = PrayersTime.prayerDb;
                prayersTime.startActivity(new Intent(prayersTime.getApplicationContext(), Settingview.class));
            }
        };
        PrayersTime prayersTime = this.activity;
        // False means no ad was shown, so the screen opens here; on true nothing in this method
        // opens it, leaving that to the callback.
        if (!InterstitialAdManager.tryShowInterstitial(prayersTime, prayersTime)) {
            SQLiteDatabase database = PrayersTime.prayerDb;
            prayersTime.startActivity(new Intent(prayersTime.getApplicationContext(), Settingview.class));
        }
    }
}
