/*
 * Click handler that opens MapActivity with the isHalal extra set to false, with an interstitial
 * ad first when possible.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.CydeNex.MapActivity;
import com.utils.InterstitialAdManager;

public final class MapClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;

    public MapClickListener(HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override public void onClick(View v) {
        final HomeAdapter a = homeAdapter;
        final Context context = a.context;
        try {
            // One intent serves both the direct launch and the ad-close callback, so both paths
            // carry the same false flag.
            final Intent intent = new Intent(context, MapActivity.class);
            intent.putExtra("isHalal", false);
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() { context.startActivity(intent); }
            };
            // A false result means no ad was shown, so the map opens at once. Exceptions are
            // swallowed.
            if (!InterstitialAdManager.tryShowInterstitial(a.activity, a.activity))
                context.startActivity(intent);
        } catch (Exception t) {}
    }
}
