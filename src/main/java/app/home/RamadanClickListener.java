/*
 * Click handler that starts RamadanView, with an interstitial ad first when possible.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.Obritra.RamadanView;
import com.utils.InterstitialAdManager;

public final class RamadanClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;

    public RamadanClickListener(HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override public void onClick(View v) {
        final HomeAdapter a = homeAdapter;
        final Context context = a.context;
        try {
            // The callback is set before the show attempt and replaces any pending callback in the
            // shared static field.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() { context.startActivity(new Intent(context, RamadanView.class)); }
            };
            // Each branch builds its own Intent. If no ad is shown, the screen opens directly, and
            // exceptions are swallowed.
            if (!InterstitialAdManager.tryShowInterstitial(a.activity, a.activity))
                context.startActivity(new Intent(context, RamadanView.class));
        } catch (Exception t) {}
    }
}
