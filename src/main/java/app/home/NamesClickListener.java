/*
 * Click handler that opens NamesList and passes the entry's fromNotification flag as an extra. An
 * interstitial ad comes first when one can be shown.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ZalreLia.Allahname.NamesList;
import com.utils.InterstitialAdManager;

public final class NamesClickListener implements View.OnClickListener {
    private final HomeAdapter homeAdapter;
    private final NamesList.NameEntry entry;

    public NamesClickListener(HomeAdapter homeAdapter, NamesList.NameEntry entry) {
        this.homeAdapter = homeAdapter;
        this.entry = entry;
    }

    @Override public void onClick(View v) {
        final HomeAdapter a = homeAdapter;
        final Context context = a.context;
        try {
            final Intent intent = new Intent(context, NamesList.class);
            // The flag is read from the entry at click time, and the same intent is reused by the
            // ad-close callback, so both paths send the same value.
            intent.putExtra("IS_FROM_NOTIFCATION_POST", entry.fromNotification);
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() { context.startActivity(intent); }
            };
            // If no ad is shown, the list opens directly. Any exception ends the click quietly.
            if (!InterstitialAdManager.tryShowInterstitial(a.activity, a.activity))
                context.startActivity(intent);
        } catch (Exception t) {}
    }
}
