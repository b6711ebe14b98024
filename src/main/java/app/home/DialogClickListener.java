/*
 * Click handler that opens the journey screen through FeatureRouter.openJourney, with an
 * interstitial ad first when one can be shown.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import app.listeners.FeatureRouter;
import com.utils.InterstitialAdManager;

public final class DialogClickListener implements android.view.View.OnClickListener {
    private final Activity hostActivity;

    public DialogClickListener(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(final View view) {
        Activity activity = hostActivity;
        try {
            // The callback is set before the show attempt so that it is ready if an ad appears. It
            // overwrites whatever callback the shared static field held.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    FeatureRouter.openJourney(hostActivity);
                }
            };
            // A false result means no ad was shown, so the journey opens directly.
            if (!InterstitialAdManager.tryShowInterstitial(activity, activity))
                FeatureRouter.openJourney(activity);
        } catch (Exception e) {
            return;
        }
    }
}
