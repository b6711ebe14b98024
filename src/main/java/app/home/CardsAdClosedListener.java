/*
 * Interstitial close callback that opens cardsView for the group held by its
 * HomeCardsClickListener, so the cards screen appears once the ad is dismissed. It uses the
 * adapter's context, the same one the no-ad path uses.
 */
package app.home;

import android.content.Intent;

import com.Solnodex.Activityy.cardsView;
import com.utils.InterstitialAdManager;

public final class CardsAdClosedListener implements InterstitialAdManager.AdClosedCallback {
    public final HomeCardsClickListener listener;

    public CardsAdClosedListener(HomeCardsClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public final void onAdClosed() {
        HomeCardsClickListener click = this.listener;
        Intent intent = new Intent(click.adapter.context, cardsView.class);
        intent.putExtra("cards_group", click.group);
        click.adapter.context.startActivity(intent);
    }
}
