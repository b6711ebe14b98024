/*
 * Opens cardsView for one card group, showing an interstitial ad first when one can be shown.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.Solnodex.Activityy.cardsView;
import com.utils.InterstitialAdManager;

public final class HomeCardsClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final String group;

    public HomeCardsClickListener(HomeAdapter homeAdapter, String groupName) {
        this.adapter = homeAdapter;
        this.group = groupName;
    }

    @Override
    public final void onClick(View view) {
        HomeAdapter home = this.adapter;
        Context context = home.context;
        try {
            // The close callback is set before trying the ad, so that closing a shown ad opens the
            // screen through CardsAdClosedListener. When tryShowInterstitial returns false, the
            // screen opens right away.
            InterstitialAdManager.pendingCloseCallback = new CardsAdClosedListener(this);
            Activity activity = home.activity;
            if (!InterstitialAdManager.tryShowInterstitial(activity, activity)) {
                Intent intent = new Intent(context, cardsView.class);
                intent.putExtra("cards_group", this.group);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
