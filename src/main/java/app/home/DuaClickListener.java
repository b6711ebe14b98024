/*
 * Click handler for a dua item that starts DuaActivity, with an interstitial ad first when
 * possible. The intent is built once and used by both the direct launch and the ad-close callback,
 * so both carry the same extras.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dua.DuaItem;

import com.Selteria.DuaActivity;
import com.utils.InterstitialAdManager;

public final class DuaClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;
    private final DuaItem item;

    public DuaClickListener(HomeAdapter homeAdapter, DuaItem item) {
        this.homeAdapter = homeAdapter;
        this.item = item;
    }

    @Override public void onClick(View v) {
        DuaItem duaItem = item;
        final HomeAdapter a = homeAdapter;
        final Context context = a.context;
        try {
            final Intent intent = new Intent(context, DuaActivity.class);
            // Type and id are sent in string form, so an id of 7 travels as "7".
            intent.putExtra("type", duaItem.type + "");
            intent.putExtra("position", duaItem.id + "");
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() { context.startActivity(intent); }
            };
            // The adapter's activity is passed as both arguments. When no ad is shown, the screen
            // starts straight away, and any exception is swallowed.
            if (!InterstitialAdManager.tryShowInterstitial(a.activity, a.activity))
                context.startActivity(intent);
        } catch (Exception t) {}
    }
}
