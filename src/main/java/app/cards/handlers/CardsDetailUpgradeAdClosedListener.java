/*
 * Callback that runs after the interstitial ad on the cards detail screen closes. It opens
 * UpgradeInAppActivity and so completes the deferred path set up by
 * CardsDetailUpgradeClickListener.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.cardsDetail;

public final class CardsDetailUpgradeAdClosedListener
        implements com.utils.InterstitialAdManager.AdClosedCallback {
    public final cardsDetail activity;
    public CardsDetailUpgradeAdClosedListener(cardsDetail activity) { this.activity = activity; }
    @Override
    public void onAdClosed() {
        int position = cardsDetail.DEFAULT_INDEX;
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(), com.EllaVik.UpgradeInAppActivity.class));
    }
}
