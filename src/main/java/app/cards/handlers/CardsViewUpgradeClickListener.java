/*
 * Upgrade button handler for the cards view screen. It tries to show an interstitial ad first,
 * then opens UpgradeInAppActivity, either after the ad closes or immediately when no ad is shown.
 */
package app.cards.handlers;

import android.content.Intent;

import com.Solnodex.Activityy.cardsView;
import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class CardsViewUpgradeClickListener
        implements android.view.View.OnClickListener {
    public final cardsView activity;
    public CardsViewUpgradeClickListener(cardsView activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        int position = cardsView.DEFAULT_INDEX;
        // The callback is registered before the ad is attempted, so the ad's close can find it.
        InterstitialAdManager.pendingCloseCallback = new CardsViewUpgradeAdClosedListener(activity);
        // With no ad shown, nothing will invoke the callback, so the upgrade screen opens here.
        if (!InterstitialAdManager.tryShowInterstitial(activity, activity)) {
            activity.startActivity(new Intent(activity.getApplicationContext(), UpgradeInAppActivity.class));
        }
    }
}
