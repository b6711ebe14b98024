/*
 * Callback that runs after the interstitial ad on the cards view screen closes. It opens
 * UpgradeInAppActivity for the deferred path set up by CardsViewUpgradeClickListener.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.cardsView;

public final class CardsViewUpgradeAdClosedListener
        implements com.utils.InterstitialAdManager.AdClosedCallback {
    public final cardsView activity;
    public CardsViewUpgradeAdClosedListener(cardsView activity) { this.activity = activity; }
    @Override
    public void onAdClosed() {
        int position = cardsView.DEFAULT_INDEX;
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(), com.EllaVik.UpgradeInAppActivity.class));
    }
}
