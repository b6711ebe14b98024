/*
 * After an interstitial ad closes, opens the YouTube player screen and tells it which live stream
 * to show.
 */
package com.PriteDex;

import android.content.Intent;

import com.utils.InterstitialAdManager;

public final class MadinaVideoOpener implements InterstitialAdManager.AdClosedCallback {
    public final Makkah_madina_live activity;
    public final boolean isMadina;

    public MadinaVideoOpener(Makkah_madina_live activity, boolean isMadina) {
        this.activity = activity;
        this.isMadina = isMadina;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(this.activity, YoutubePlayerActivity.class);
        // Read by the player under the key "madina"; false selects the other stream.
        intent.putExtra("madina", this.isMadina);
        this.activity.startActivity(intent);
    }
}
