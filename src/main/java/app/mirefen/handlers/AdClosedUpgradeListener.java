/*
 * Implements the ad manager's close callback. When the interstitial closes, it builds an explicit
 * intent for UpgradeInAppActivity from the held view's application context and starts it through
 * that view.
 */
package app.mirefen.handlers;

import android.content.Context;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.Mirefen.MirefenInfoView;
import com.utils.InterstitialAdManager;

/**
 * Opens the in-app upgrade screen once the ad is closed.
 */
public final class AdClosedUpgradeListener implements InterstitialAdManager.AdClosedCallback {

    /**
     * Supplies the context for the intent and is the object that starts the activity.
     */
    public final MirefenInfoView infoView;

    public AdClosedUpgradeListener(MirefenInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onAdClosed() {
        int value = MirefenInfoView.zeroValue;
        Context appCtx = infoView.getApplicationContext();
        Intent i = new Intent(appCtx, UpgradeInAppActivity.class);
        infoView.startActivity(i);
    }
}
