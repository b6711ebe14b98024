/*
 * Callback that runs after the interstitial ad on the card image screen closes. It opens
 * UpgradeInAppActivity, completing the deferred path of ShowCardImageUpgradeClickListener.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.showCardImage;

public final class ShowCardImageUpgradeAdClosedListener
        implements com.utils.InterstitialAdManager.AdClosedCallback {
    public final showCardImage activity;
    public ShowCardImageUpgradeAdClosedListener(showCardImage activity) { this.activity = activity; }
    @Override
    public void onAdClosed() {
        int position = showCardImage.NO_SELECTION;
        activity.startActivity(new android.content.Intent(activity.getApplicationContext(), com.EllaVik.UpgradeInAppActivity.class));
    }
}
