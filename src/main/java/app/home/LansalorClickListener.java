/*
 * Click handler for a tasbih entry that marks the entry as selected in the adapter's helper and
 * then opens LansalorCounter. An interstitial ad comes first when one can be shown, and both paths
 * do the selection before the launch.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.tasbih.TasbihEntry;

import com.Lansalor.Activityy.LansalorCounter;
import com.utils.InterstitialAdManager;

public final class LansalorClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;
    private final TasbihEntry entry;

    public LansalorClickListener(HomeAdapter homeAdapter, TasbihEntry entry) {
        this.homeAdapter = homeAdapter;
        this.entry = entry;
    }

    @Override public void onClick(View v) {
        final HomeAdapter a = homeAdapter;
        final Context context = a.context;
        try {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() {
                    // The selection happens inside the callback, so when an ad is shown it runs
                    // only when the callback fires, right before the counter starts.
                    a.helper.selectEntry(entry);
                    Intent intent = new Intent(context, LansalorCounter.class);
                    context.startActivity(intent);
                }
            };
            // Without an ad, the same two steps run directly in the same order.
            if (!InterstitialAdManager.tryShowInterstitial(a.activity, a.activity)) {
                a.helper.selectEntry(entry);
                context.startActivity(new Intent(context, LansalorCounter.class));
            }
        } catch (Exception t) {}
    }
}
